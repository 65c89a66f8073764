/*
 * Closes the dialog and finishes the activity with the result code fixed at construction; unlike
 * ResultCodeListener, it attaches no result Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultCodeListener2 implements
		DialogInterface.OnClickListener {

	final PaymentAcitivity_v1_6_0 activity;
	private final int resultCode;

	ResultCodeListener2(
			PaymentAcitivity_v1_6_0 activity32,
			int resultCode) {
		activity = activity32;
		this.resultCode = resultCode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(resultCode);
		activity.finish();
	}
}
