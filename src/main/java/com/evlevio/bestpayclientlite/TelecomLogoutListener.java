package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.view.View;

final class TelecomLogoutListener implements DialogInterface.OnClickListener {
	final TelecomLogin activity;

	TelecomLogoutListener(TelecomLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.accountLayout.setVisibility(View.VISIBLE);
		activity.tokenLayout.setVisibility(View.GONE);
		activity.loginButton.setVisibility(View.VISIBLE);
		activity.loginButton.setText(activity
				.getString(R.string.imsi_invalid_login_sure));
		activity.loginButton.setTag("login");
		// The token entries are blanked rather than removed.
		activity.prefsEditor.putString("bestpay_productno_token", "");
		activity.prefsEditor.putString("bestpay_location_token", "");
		activity.prefsEditor.putString("bestpay_logintoken", "");
		// The logout moment is stored as the new token time.
		activity.prefsEditor.putLong("bestpay_logintoken_time",
				System.currentTimeMillis());
		// commit writes the prefs before the app-level token is cleared.
		activity.prefsEditor.commit();
		activity.application.setBestpayLoginToken("");
		// Login type 0 goes with the cleared token.
		activity.application.setLoginType(0);
		activity.removeDialog(4);
	}
}
