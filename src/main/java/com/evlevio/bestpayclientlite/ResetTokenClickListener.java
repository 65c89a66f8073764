/*
 * Click handler that forgets the saved login: it blanks the stored tokens, resets the login type
 * to 0 and shows account entry again. These are the same steps LoginResetListener runs from its
 * dialog.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

/**
 * 重置用户token信息
 * 
 */
final class ResetTokenClickListener implements android.view.View.OnClickListener {
    final TelecomLogin login;

    ResetTokenClickListener(TelecomLogin paramTelecomLogin) {
        this.login = paramTelecomLogin;
    }

    //显示账户登录界面，clear preference中的用户信息
    @Override
    public void onClick(View paramView) {
        login.preferencesEditor.putString("bestpay_productno_token", "");
        login.preferencesEditor.putString("bestpay_location_token", "");
        login.preferencesEditor.putString("bestpay_logintoken", "");
        login.preferencesEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
        // commit writes the blanked values and new timestamp synchronously, so a later read of the
        // preferences already sees the reset.
        login.preferencesEditor.commit();
        login.applicationVar.setBestpayLoginToken("");
        login.applicationVar.setLoginType(0);
        login.accountLayout.setVisibility(View.VISIBLE);
        login.tokenLayout.setVisibility(View.GONE);
        login.loginButton.setTag("login");
        login.loginButton.setVisibility(View.VISIBLE);
        login.loginButton.setText(login.getString(R.string.imsi_invalid_login_sure));
    }
};
