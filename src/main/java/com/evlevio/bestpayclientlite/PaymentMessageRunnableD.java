/*
 * Worker-thread job that asks requestService to unbind the card held in unbindCardNo and
 * unbindBankCode and posts the returned Message to resultHandler.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageRunnableD implements Runnable {
    final PaymentActivityReal activity;

    PaymentMessageRunnableD(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void run() {
	Message msg = activity.requestService.requestUnbindCard(activity.unbindCardNo,
		activity.unbindBankCode);
	activity.resultHandler.sendMessage(msg);
    }

}
