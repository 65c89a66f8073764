/*
 * Sets result code 5 with an empty intent, removes managed dialog 1 and finishes the activity;
 * removeDialog also dismisses that dialog if it is showing.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultFiveDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	ResultFiveDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		this.activity.setResult(5, localIntent);
		this.activity.removeDialog(1);
		this.activity.finish();
	}
}
