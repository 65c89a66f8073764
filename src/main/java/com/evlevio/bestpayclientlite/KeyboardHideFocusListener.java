/*
 * Hides the soft keyboard when the SMS verification code field on the login screen loses focus.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/*
* 验证码输入框失去焦点时，隐藏键盘
*/
final class KeyboardHideFocusListener implements View.OnFocusChangeListener
{
    final TelecomLogin login;
    
    KeyboardHideFocusListener(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }
    

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        // Only the code field losing focus qualifies; gaining focus, or any other view, is
        // ignored.
        if ((paramView == login.smsVerifyEdit) && (!paramBoolean)) {
            InputMethodManager localInputMethodManager = (InputMethodManager) login.getSystemService("input_method");
            localInputMethodManager.hideSoftInputFromWindow(login.smsVerifyEdit
                    .getWindowToken(), 0);
        }
    }
    
}
