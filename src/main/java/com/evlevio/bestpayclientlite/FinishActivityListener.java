/*
 * Button handler that closes the screen owning the controller's context. That context must be an
 * Activity, or the cast throws before the dialog is dismissed.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final UnionPayHandler handler;

	FinishActivityListener(UnionPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int args1) {
		((Activity) this.handler.controller.context).finish();
		dialog.dismiss();
	}
}
