package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageRunnableB implements Runnable {
    final PaymentActivity activity;

    PaymentMessageRunnableB(PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void run() {
	// preApplyParams is read when run() executes, not when this runnable is built.
	Message msg = activity.requestService.requestPreApply(activity.preApplyParams);
	activity.resultHandler.sendMessage(msg);
    }
}
