/*
 * Closes the dialog whose button was pressed and nothing more; it changes no activity state and
 * starts no follow-up work.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ConfirmDismissDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	ConfirmDismissDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
