/*
 * Closes the Account_TelecomActivate screen when the dialog this listener is attached to is
 * cancelled, for example by the back key.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountActivateCancelDialogListener implements android.content.DialogInterface.OnCancelListener {
	final Account_TelecomActivate activity;
	
	AccountActivateCancelDialogListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
