/*
 * Worker-thread job that sends the pre-apply request with the activity's preApplyParams and posts
 * the returned Message to resultHandler.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageRunnableB implements Runnable {
    final PaymentActivityReal activity;

    PaymentMessageRunnableB(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void run() {
	Message msg = activity.requestService.requestPreApply(activity.preApplyParams);
	activity.resultHandler.sendMessage(msg);
    }
}
