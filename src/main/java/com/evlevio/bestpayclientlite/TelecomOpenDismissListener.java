/*
 * Cancel handler whose onCancel finishes the Account_TelecomOpen screen, matching
 * TelecomOpenCancelListener's behaviour exactly.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenDismissListener implements DialogInterface.OnCancelListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenDismissListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {
		openActivity.finish();
	}
}
