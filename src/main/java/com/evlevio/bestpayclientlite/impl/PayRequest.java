/*
 * Abstract holder of payment request fields, public strings plus a raw extra list and a context;
 * subclasses define how submit sends them.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class PayRequest {
	public String cardNo, productNo, orderNo, amount, channelId,
			sessionId, goodsName, balance, phone, remark, userAccount;
	public List extraParams = new ArrayList();
	public Context context;
	
	public abstract void submit();
}
