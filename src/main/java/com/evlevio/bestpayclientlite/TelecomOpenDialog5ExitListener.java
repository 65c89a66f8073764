/*
 * Exit button handler for dialog 5 on Account_TelecomOpen: it removes that dialog, then finishes
 * the screen without submitting anything.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenDialog5ExitListener implements DialogInterface.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenDialog5ExitListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		openActivity.removeDialog(5);
		openActivity.finish();
	}
}
