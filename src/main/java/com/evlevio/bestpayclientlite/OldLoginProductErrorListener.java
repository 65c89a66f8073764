/*
 * Closes the alert raised when the 1001 reply's product number differs from the order's, then
 * finishes the activity with result code 5.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class OldLoginProductErrorListener implements DialogInterface.OnClickListener {

	final OldLoginMessageHandler handler;

	OldLoginProductErrorListener(OldLoginMessageHandler messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.setResult(5);
		handler.activity.finish();
	}
}
