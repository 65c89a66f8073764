/*
 * Cancel button of the balance-error dialog. It closes the dialog and finishes the payment
 * activity with result code 2 and no result data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentCancelFinishListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentCancelFinishListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(2);
		handler.activity.finish();
	}
}
