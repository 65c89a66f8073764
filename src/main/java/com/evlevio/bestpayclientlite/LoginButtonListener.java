/*
 * Routes the login screen's main button by its tag: "login" starts the first login step, and
 * "next" submits the typed SMS code.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.EditText;

/**
 * 登录/next处理回调方法
 */
final class LoginButtonListener implements View.OnClickListener {
    final TelecomLogin login;

    LoginButtonListener(TelecomLogin paramTelecomLogin) {
        this.login = paramTelecomLogin;
    }

    @Override
    public void onClick(View paramView) {
        // Other classes set this tag as the screen changes steps; any tag other than these two
        // does nothing.
        String tag = this.login.loginButton.getTag().toString();
        if (tag.equals("login")) {
            this.login.preLogin();
        } else if (tag.equals("next")) {
            EditText smsVerifyCode = ((EditText) this.login
                    .findViewById(R.id.sms_verify_edit));
            login.prepareLogin(smsVerifyCode.getText().toString(),
                    false);
        }
    }
};
