/*
 * Button handler for dialog 3 on Account_TelecomOpen: it removes that dialog, then finishes the
 * screen whichever button index arrives.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenExitClickListener implements DialogInterface.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenExitClickListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		
		openActivity.removeDialog(3);
		openActivity.finish();
	}
}
