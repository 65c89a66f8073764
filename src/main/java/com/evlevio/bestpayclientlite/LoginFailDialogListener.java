/*
 * The button listener for the login-failure dialog dismisses the dialog, then sets result code 2
 * with an empty Intent on the handler's activity9 and finishes it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录失败，点击确认的事件
 * 
 */
final class LoginFailDialogListener implements DialogInterface.OnClickListener {

	final SmsLoginHandler handler;
	LoginFailDialogListener(SmsLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity9.setResult(2, new Intent());
		handler.activity9.finish();
	}
}
