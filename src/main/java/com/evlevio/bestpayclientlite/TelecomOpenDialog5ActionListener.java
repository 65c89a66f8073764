/*
 * Confirm button handler for dialog 5 on Account_TelecomOpen. It removes the dialog, then submits
 * through one of two activity methods, chosen by the activity's openType field.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class TelecomOpenDialog5ActionListener implements DialogInterface.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenDialog5ActionListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// removeDialog discards the dialog, so a later showDialog(5) builds it fresh. openType
		// must be non-null below, or equals throws.
		openActivity.removeDialog(5);
		// TelecomOpenCheckTask sets openType to "1" or "2". Any other value only removes
		// the dialog.
		if (openActivity.openType.equals("1")) {
			openActivity.submitTelecomAccount();
		} else if (openActivity.openType.equals("2")) {
			openActivity.submitAccountOpen();
		}
	}
}
