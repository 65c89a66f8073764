/*
 * Closes the clicked dialog and leaves the activity's state, result and managed dialogs untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseWarningListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	CloseWarningListener(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
