/*
 * On a button press, dismisses the dialog and finishes PaymentActivity_bk_oldlogin with result
 * code 2 and an empty Intent, so the caller receives a non-null data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginSuccessDialogListener implements
		DialogInterface.OnClickListener {
	final PaymentActivity_bk_oldlogin activity;

	LoginSuccessDialogListener(PaymentActivity_bk_oldlogin activity_par) {
		this.activity = activity_par;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(2, new Intent());
		activity.finish();
	}
}
