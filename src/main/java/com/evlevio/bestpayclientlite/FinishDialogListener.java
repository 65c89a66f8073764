/*
 * Button for dialog 37, which is shown once download retries run out: finishes the activity, then
 * removes dialog 37 from the managed dialogs.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishDialogListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivity_v1_6_0 activity;

	FinishDialogListener(
			PaymentAcitivity_v1_6_0 activity32) {
		activity = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	activity.removeDialog(37);
	}
}
