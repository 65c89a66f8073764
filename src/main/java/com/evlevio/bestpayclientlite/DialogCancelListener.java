/*
 * On cancel, such as by the back key, it dismisses the dialog and then has the activity dismiss
 * its managed dialog with id 9527.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

	final PaymentActivityReal activity;

	DialogCancelListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
		paramDialogInterface.dismiss();
		this.activity.dismissDialog(9527);
	}
}
