/*
 * A dialog button listener that only dismisses the dialog; onClick never uses the stored
 * SmsLoginActivity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 点击确定关闭对话框
 * 
 */
final class DismissOnlyDialogListener implements DialogInterface.OnClickListener {

	final SmsLoginActivity activity;

	DismissOnlyDialogListener(SmsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
