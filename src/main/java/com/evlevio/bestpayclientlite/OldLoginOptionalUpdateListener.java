/*
 * Handles the second button of the upgrade dialog. When the update is not optional ("0"), it
 * closes the dialog and finishes with result 2; otherwise it only closes the dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class OldLoginOptionalUpdateListener implements DialogInterface.OnClickListener {

	final OldLoginMessageHandler handler;

	private final String optional;

	OldLoginOptionalUpdateListener(OldLoginMessageHandler messageHandler, String s) {
		handler = messageHandler;
		optional = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if ("0".equals(optional)) {
			dialog.dismiss();
			handler.activity.setResult(2);
			handler.activity.finish();
		} else {
			dialog.dismiss();
		}
	}
}
