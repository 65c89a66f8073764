/*
 * Dialog button handler that removes managed dialog 2 from Account_TelecomActivate and then
 * finishes it, the same pattern the dismiss handler uses for id 5.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountActivateOkListener implements android.content.DialogInterface.OnClickListener {
	final Account_TelecomActivate activity;
	
	AccountActivateOkListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(2);
		activity.finish();
	}
}
