/*
 * Dialog button handler that does nothing but dismiss the dialog whose button was pressed, leaving
 * activity state unchanged.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	CloseDialogListener(PaymentActivityReal activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
