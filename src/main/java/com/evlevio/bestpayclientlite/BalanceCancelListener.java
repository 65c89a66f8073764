/*
 * Closes the dialog and ends the handler's payment screen with result code 2, the cancel choice
 * after a failed balance query.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class BalanceCancelListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;

	BalanceCancelListener(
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
