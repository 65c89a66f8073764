/*
 * Dialog button handler that returns the login screen to account entry and erases the saved login
 * tokens.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * 登录错误处理事件
 *
 */
final class LoginResetListener implements android.content.DialogInterface.OnClickListener {
    final TelecomLogin login;

    LoginResetListener(TelecomLogin paramTelecomLogin) {
        this.login = paramTelecomLogin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.accountLayout.setVisibility(View.VISIBLE);
        login.tokenLayout.setVisibility(View.GONE);
        login.loginButton.setVisibility(View.VISIBLE);
        login.loginButton.setText(login.getString(R.string.imsi_invalid_login_sure));
        login.loginButton.setTag("login");
        // Tokens are blanked rather than removed, and the stored time is reset to now. commit
        // writes these changes synchronously before the in-memory token is cleared too.
        login.preferencesEditor.putString("bestpay_productno_token", "");
        login.preferencesEditor.putString("bestpay_location_token", "");
        login.preferencesEditor.putString("bestpay_logintoken", "");
        login.preferencesEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
        login.preferencesEditor.commit();
        login.applicationVar.setBestpayLoginToken("");
        login.applicationVar.setLoginType(0);
        // removeDialog drops dialog 4, so it is rebuilt the next time it is shown.
        login.removeDialog(4);
    }
};
