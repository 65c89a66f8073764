/*
 * Closes the dialog and finishes PaymentAcitivity_v1_6_0 with result code 2 and an empty Intent as
 * its result data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivity_v1_6_0 activity;

	ExitListener(
			PaymentAcitivity_v1_6_0 activity32) {
		activity = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(
				2, new Intent());
		activity.finish();
	}
}
