/*
 * OK button for a non-retryable error alert: closes it and finishes the handler's activity with
 * result code 2 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ErrorDismissListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;

	ErrorDismissListener(
			PaymentAcitivityHandler activity32) {
		owner = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(2, new Intent());
		owner.activity.finish();
	}
}
