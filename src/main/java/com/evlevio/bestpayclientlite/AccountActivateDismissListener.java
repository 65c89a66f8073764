/*
 * Handles a dialog button by removing managed dialog 5 from Account_TelecomActivate, which drops
 * its saved state, and then finishing the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountActivateDismissListener implements android.content.DialogInterface.OnClickListener {
	final Account_TelecomActivate activity;
	
	AccountActivateDismissListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(5);
		activity.finish();
	}
}
