/*
 * Closes the dialog, returns result code 7 with an empty intent to the caller and finishes the
 * activity; setResult comes before finish so the code reaches the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitResultDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	ExitResultDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.setResult(7, new Intent());
		this.activity.finish();
	}
}
