package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class SmsLoginExitListener implements DialogInterface.OnClickListener {
	final SmsLoginActivity activity;

	SmsLoginExitListener(SmsLoginActivity paramSmsLoginActivity) {
		this.activity = paramSmsLoginActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Ends the login screen with result 3.
		paramDialogInterface.dismiss();
		Intent localIntent = new Intent();
		this.activity.setResult(3, localIntent);
		this.activity.finish();
	}
}
