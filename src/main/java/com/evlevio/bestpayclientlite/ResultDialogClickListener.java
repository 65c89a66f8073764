/*
 * Dismisses the dialog and finishes the activity held by LoginActivityHandler, using the result
 * code given at construction and an empty Intent, so different buttons can end the login with
 * different codes.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultDialogClickListener implements
		DialogInterface.OnClickListener {
	final LoginActivityHandler activity;
	private final int resultCode;

	ResultDialogClickListener(LoginActivityHandler activity_par, int resultCode_par) {
		this.activity = activity_par;
		this.resultCode = resultCode_par;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.activity.setResult(resultCode, new Intent());
		activity.activity.finish();
	}
}
