/*
 * Runs when the dialog is cancelled rather than clicked. It removes managed dialog 5 so it will be
 * rebuilt next time, then finishes Account_TelecomActivate.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomActivateCancelListener implements DialogInterface.OnCancelListener {

	final Account_TelecomActivate activity;

	TelecomActivateCancelListener(Account_TelecomActivate activate) {
		activity = activate;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(5);
		activity.finish();
	}
}
