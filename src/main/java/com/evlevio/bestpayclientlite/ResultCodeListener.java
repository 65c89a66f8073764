/*
 * Alert button that closes the dialog and finishes the handler's activity with the result code
 * given at construction and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCodeListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;
	/**
	 * Where the handler builds this listener for message 1009, this is that message's arg1,
	 * returned unchanged.
	 */
	private final int resultCode;

	ResultCodeListener(
			PaymentAcitivityHandler activity3,
			int resultCode) {
		owner = activity3;
		this.resultCode = resultCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.setResult(resultCode, new Intent());
		owner.activity.finish();
	}
}
