/*
 * Closes the dialog whose button was clicked; the activity's managed dialogs and result are left
 * as they are.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseAlertListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	CloseAlertListener(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
