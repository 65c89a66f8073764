package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class SmsLoginCancelListener implements DialogInterface.OnClickListener {

	final SmsLoginHandler owner;

	SmsLoginCancelListener(SmsLoginHandler paramSmsLoginHandler) {
		this.owner = paramSmsLoginHandler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Dismisses the alert, then ends the login screen with result 2.
		paramDialogInterface.dismiss();
		Intent localIntent = new Intent();
		this.owner.activity.setResult(2, localIntent);
		this.owner.activity.finish();
	}
}
