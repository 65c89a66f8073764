package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class SmsLoginDismissListener implements DialogInterface.OnClickListener {
	final SmsLoginActivity activity;

	SmsLoginDismissListener(SmsLoginActivity paramSmsLoginActivity) {
		this.activity = paramSmsLoginActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
