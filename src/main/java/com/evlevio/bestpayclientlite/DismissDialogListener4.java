/*
 * A dialog button handler for PaymentActivity_bk_oldlogin that only dismisses its dialog, leaving
 * the activity running.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final PaymentActivity_bk_oldlogin activity;

	DismissDialogListener4(PaymentActivity_bk_oldlogin activity_par) {
		this.activity = activity_par;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
