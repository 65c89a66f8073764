/*
 * Confirm handler that closes dialog 6 and starts account activation.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class RechargeConfirmListener implements DialogInterface.OnClickListener {
	final Account_TelecomActivate activity;

	RechargeConfirmListener(Account_TelecomActivate activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.removeDialog(6);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.activity);
		String lastSource = prefs.getString("bestpay_location_update", "");
		// A fresh task is built per click because an AsyncTask instance can execute only once. It
		// receives the trimmed phone number and the saved bestpay_location_update value, or an
		// empty string if none is stored.
		this.activity.activationTask = new AccountActivationTask(this.activity);
		this.activity.activationTask.execute(new String[] {
				this.activity.phoneNumText.getText().toString().trim(), lastSource });
	}
}
