/*
 * Cancel button after a failed update check: closes the dialog and finishes the handler's activity
 * with result code 2 and no data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UpdateCancelListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;

	UpdateCancelListener(
			PaymentAcitivityHandler activity32) {
		owner = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(2);
		owner.activity.finish();
	}
}
