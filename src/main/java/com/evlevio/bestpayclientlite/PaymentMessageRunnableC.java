/*
 * Worker-thread job that sends the payment request built from the activity's merchant, order,
 * amount, password and selected-card fields, then posts the returned Message to resultHandler.
 * selectedCard must be non-null when it runs.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageRunnableC implements Runnable {
    final PaymentActivityReal activity;

    PaymentMessageRunnableC(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void run() {
	Message msg = activity.requestService.requestPayment(activity.merchantId, activity.orderNo,
		activity.orderAmount, activity.payPassword, activity.selectedCard.getCardNo(),
		activity.selectedCard.getBankCode());
	activity.resultHandler.sendMessage(msg);
    }
}
