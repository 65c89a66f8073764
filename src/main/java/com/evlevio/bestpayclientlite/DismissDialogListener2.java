/*
 * Button handler that dismisses its dialog and does nothing else; the held activity is not touched
 * when the button is pressed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	DismissDialogListener2(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
