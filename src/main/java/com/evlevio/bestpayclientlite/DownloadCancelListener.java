/*
 * Runs when the download progress dialog is cancelled, for example with Back: it closes the dialog
 * and dismisses the activity's managed dialog 9527.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DownloadCancelListener implements
		DialogInterface.OnCancelListener {

	final PaymentAcitivity_v1_6_0 activity;

	DownloadCancelListener(
			PaymentAcitivity_v1_6_0 activity32) {
		activity = activity32;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.dismissDialog(9527);
	}
}
