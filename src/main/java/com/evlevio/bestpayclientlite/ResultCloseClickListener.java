/*
 * On click, it closes the dialog, sets result code 2 with an empty Intent and finishes the
 * activity. The caller's onActivityResult then receives code 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCloseClickListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	ResultCloseClickListener(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		this.activity.setResult(2, intent);
		this.activity.finish();
	}
}
