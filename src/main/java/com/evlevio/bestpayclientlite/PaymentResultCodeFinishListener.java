/*
 * Closes the dialog and finishes PaymentActivity_20120301 with the result code given at
 * construction and no result data; for example, a listener built with 9 returns 9.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentResultCodeFinishListener implements DialogInterface.OnClickListener {

	final PaymentActivity_20120301 activity;

	private final int resultCode;

	PaymentResultCodeFinishListener(PaymentActivity_20120301 paymentActivity, int resultCode1) {
		activity = paymentActivity;
		resultCode = resultCode1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(resultCode);
		activity.finish();
	}
}
