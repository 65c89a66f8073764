/*
 * Closes the login dialog and finishes the payment activity with result code 2, the same code the
 * forced-upgrade refusal sets.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 登陆取消监听器
 */
final class LoginCancelListener implements DialogInterface.OnClickListener {
	
	final PaymentHandler handler;

	LoginCancelListener(PaymentHandler paymentHandler) {
		handler = paymentHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.paymentActivity.setResult(2);
		handler.paymentActivity.finish();
	}
}
