/*
 * Cancel handler for a dialog on Account_TelecomOpen: cancelling the dialog, for example with the
 * back key, finishes the whole screen.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenCancelListener implements DialogInterface.OnCancelListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenCancelListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		openActivity.finish();
	}
}
