/*
 * Button handler for dialog 2 on Account_TelecomOpen. It removes the dialog and finishes the
 * screen unless confirmMessage contains 008102; confirmMessage must be non-null.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenErrorDialogClickListener implements DialogInterface.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenErrorDialogClickListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		openActivity.removeDialog(2);
		if(!openActivity.confirmMessage.contains("008102")){
			openActivity.finish();
		}
	}
}
