/*
 * Logs every focus change of the views it is attached to, and hides the soft keyboard when the
 * account field on the login screen loses focus.
 */
package com.evlevio.bestpayclientlite;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 帐号焦点变化处理.<br>
 * 1.明文帐号输入框失去焦点时，隐藏键盘;<br>
 */
final class LoginFocusListener implements View.OnFocusChangeListener {
    final TelecomLogin login;

    LoginFocusListener(TelecomLogin paramTelecomLogin) {
        this.login = paramTelecomLogin;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        Log.i("life", "焦点：" + Boolean.valueOf(paramBoolean));
        // Only the account field losing focus hides the keyboard; other views and focus gains are
        // just logged.
        if ((paramView == login.accountEdit) && (!paramBoolean)) {
            InputMethodManager localInputMethodManager = (InputMethodManager) login.getSystemService("input_method");
            localInputMethodManager
                    .hideSoftInputFromWindow(login.accountEdit.getWindowToken(), 0);
        }
    }
};
