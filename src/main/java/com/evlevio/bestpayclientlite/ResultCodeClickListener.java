/*
 * General form of the result buttons: the dialog is closed, the activity's result is set to the
 * code given to the constructor with no data Intent, and the activity finishes.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultCodeClickListener implements
		android.content.DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	ResultCodeClickListener(PaymentAcitivity_v1_6_0 paymentActivity,
			int code) {
		activity = paymentActivity;
		resultCode = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(resultCode);
		activity.finish();
	}

	private final int resultCode;
}
