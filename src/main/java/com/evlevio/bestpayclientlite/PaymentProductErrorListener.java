/*
 * Closes the product-mismatch alert raised by the balance reply and finishes the payment activity
 * with result code 5 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentProductErrorListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentProductErrorListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(5, new Intent());
		handler.activity.finish();
	}
}
