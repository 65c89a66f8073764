/*
 * Mutable holder for one payment attempt: PayActivityImpl's OK button fills its public fields, and
 * the subclass's submit decides how they are sent. Each instance starts with an empty params list.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class PaymentParams {
    public Context context;
    public String account;
    public String phoneNumber;
    public String orderId;
    public String orderAmount;
    public String orderTime;
    public String password;
    public List params = new ArrayList();
    public String payTitle;
    public String extra1;
    public String extra2;
    public String balance;
    public String remark;
    public String productName;

    public abstract void submit();
}
