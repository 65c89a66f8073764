/*
 * Closes the alert shown for an unlisted 1023 error code and finishes the payment activity with
 * result code 2 plus an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentExitWithIntentListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentExitWithIntentListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(2, new Intent());
		handler.activity.finish();
	}
}
