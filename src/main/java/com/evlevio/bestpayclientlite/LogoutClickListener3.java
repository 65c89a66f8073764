/*
 * Logs the user out of token login. It blanks the stored product number, location and login token,
 * clears the application's token and sets login type 0. It then shows the account-entry layout
 * with the button tagged "login", so NextButtonClickListener starts a fresh login.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class LogoutClickListener3 implements View.OnClickListener {

    final TelecomLogin activity;

    LogoutClickListener3(TelecomLogin login) {
        activity = login;
    }

    public final void onClick(View v) {
        activity.prefsEditor.putString("bestpay_productno_token", "");
        activity.prefsEditor.putString("bestpay_location_token", "");
        activity.prefsEditor.putString("bestpay_logintoken", "");
        // The token time is set to now rather than cleared.
        activity.prefsEditor.putLong("bestpay_logintoken_time",
                System.currentTimeMillis());
        activity.prefsEditor.commit();
        activity.application.setLoginToken("");
        activity.application.setLoginType(0);
        activity.accountLayout.setVisibility(View.VISIBLE);
        activity.tokenLayout.setVisibility(View.GONE);
        activity.loginButton.setTag("login");
        activity.loginButton.setVisibility(View.VISIBLE);
        activity.loginButton.setText(activity
                .getString(R.string.imsi_invalid_login_sure));
    }

}
