/*
 * Confirm button of the upgrade dialog. It closes the dialog and passes the URL from the 1007
 * reply to the activity's downloadUpdate, with a fixed file name.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class OldLoginUpdateDownloadListener implements DialogInterface.OnClickListener {

	final OldLoginMessageHandler handler;

	private final String url;

	OldLoginUpdateDownloadListener(OldLoginMessageHandler messageHandler, String s) {
		handler = messageHandler;
		url = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String fileName = "bestpay";
		handler.activity.downloadUpdate(url, fileName);
	}
}
