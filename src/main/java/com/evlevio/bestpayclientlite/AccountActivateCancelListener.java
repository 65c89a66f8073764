/*
 * Finishes the held Account_TelecomActivate whenever its dialog is cancelled. No dialog id is
 * removed first, so only the activity is closed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountActivateCancelListener implements android.content.DialogInterface.OnCancelListener {
	final Account_TelecomActivate activity;
	
	AccountActivateCancelListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
