/*
 * Dismisses the dialog, sets result code 2 with an empty intent and finishes the activity, so the
 * caller's onActivityResult receives code 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultTwoDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	ResultTwoDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		Intent localIntent = new Intent();
		this.activity.setResult(2, localIntent);
		this.activity.finish();
	}
}
