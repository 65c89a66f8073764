/*
 * Confirm button of the upgrade dialog. It closes the dialog and passes the URL from the 1023
 * reply to the activity's downloadUpdate, with a fixed file name.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentUpdateDownloadListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	private final String url;

	PaymentUpdateDownloadListener(PaymentMessageHandler2 messageHandler, String s) {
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
