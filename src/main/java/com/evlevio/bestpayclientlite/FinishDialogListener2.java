/*
 * Finishes the activity and then removes the managed dialog with id 537; removeDialog also drops
 * the cached dialog so it would be built anew.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishDialogListener2 implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	FinishDialogListener2(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.finish();
		this.activity.removeDialog(537);
	}
}
