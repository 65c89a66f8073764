/*
 * Button for dialog 1110, which is shown once download restarts are used up: finishes the activity
 * with RESULT_OK and removes dialog 1110 from the managed dialogs.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class ResultCode1Listener implements
		DialogInterface.OnClickListener {

	final PaymentActivity activity;

	ResultCode1Listener(
			PaymentActivity activity32) {
		activity = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.removeDialog(1110);
	}
}
