/*
 * Closes the failure alert of the 1009 case and finishes with the message's arg1 as the result
 * code plus an empty Intent; for example, arg1 3 gives result 3.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentResultCodeIntentListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	private final int resultCode;

	PaymentResultCodeIntentListener(PaymentMessageHandler2 messageHandler, int errorCode) {
		handler = messageHandler;
		resultCode = errorCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(resultCode, new Intent());
		handler.activity.finish();
	}
}
