/*
 * Retries login from the dialog. It closes the dialog, shows the start-payment progress message
 * and sends a new user-info query through RequestBuilder for the payment activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 重新登陆监听器
 */
final class LoginRetryListener implements DialogInterface.OnClickListener{

	final PaymentHandler handler;

	LoginRetryListener(PaymentHandler paymentHandler) {
		this.handler = paymentHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.paymentActivity.showProgress(handler.paymentActivity.getString(R.string.start_payment));
		com.evlevio.bestpayclientlite.service.RequestBuilder.sendUserInfoQuery(handler.paymentActivity);
	}
}
