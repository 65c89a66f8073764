/*
 * Button handler that dismisses its dialog and nothing else, so pressing it leaves the activity's
 * fields and views as they were.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class IgnoreDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	IgnoreDialogListener(PaymentActivityReal paramPaymentActivityReal) {
		super();
		this.activity = paramPaymentActivityReal;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
