/*
 * Worker-thread job that fetches user info through requestService and posts the returned Message
 * unchanged to resultHandler for handling.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageRunnable implements Runnable {
    final PaymentActivityReal activity;

    PaymentMessageRunnable(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void run() {
	Message msg = activity.requestService.requestUserInfo();
	activity.resultHandler.sendMessage(msg);
    }
}
