/*
 * Runs when PaymentActivity's download dialog is cancelled: it closes the dialog and dismisses
 * managed dialog 1109 on that activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DownloadCancelListener2 implements
		DialogInterface.OnCancelListener {

	final PaymentActivity activity;

	DownloadCancelListener2(PaymentActivity activity32) {
		activity = activity32;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.dismissDialog(1109);
	}
}
