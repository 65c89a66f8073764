package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenErrorCancelListener implements DialogInterface.OnCancelListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenErrorCancelListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		// confirmMessage must be non-null here. A message containing "008102" keeps the activity
		// open on cancel.
		if(!openActivity.confirmMessage.contains("008102")){
			openActivity.finish();
		}
	}
}
