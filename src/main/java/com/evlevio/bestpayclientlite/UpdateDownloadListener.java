/*
 * Confirms the update: starts the download from tempText, the URL taken from update reply 11026,
 * labelled "appclient". It then closes the progress display and the dialog and resets the app's
 * login type to 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class UpdateDownloadListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivity_v1_6_0 activity;

	UpdateDownloadListener(
			PaymentAcitivity_v1_6_0 activity32) {
		activity = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.checkUpdate(
				activity.tempText, "appclient");
		activity.dismissProgress();
		dialog.dismiss();
		((ApplicationVar) activity
				.getApplication()).setLoginType(0);
	}
}
