/*
 * On click, it dismisses the dialog, sets result code 7 with an empty Intent and finishes the
 * activity. The starting activity then gets code 7 in onActivityResult.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnResult7Listener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	ReturnResult7Listener(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent localIntent = new Intent();
		this.activity.setResult(7, localIntent);
		this.activity.finish();
	}
}
