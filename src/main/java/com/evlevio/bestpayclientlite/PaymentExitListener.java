/*
 * Cancel button of the login-error dialog in PaymentMessageHandler2. It closes the dialog and
 * finishes with result code 2 and no result data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentExitListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentExitListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(2);
		handler.activity.finish();
	}
}
