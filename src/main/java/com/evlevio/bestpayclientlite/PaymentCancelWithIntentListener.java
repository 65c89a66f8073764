/*
 * Closes the dialog and finishes PaymentActivity_20120301 with result code 2 and an empty Intent.
 * It holds the activity directly, not a handler.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentCancelWithIntentListener implements DialogInterface.OnClickListener {

	final PaymentActivity_20120301 activity;

	PaymentCancelWithIntentListener(PaymentActivity_20120301 paymentActivity) {
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(2, new Intent());
		activity.finish();
	}
}
