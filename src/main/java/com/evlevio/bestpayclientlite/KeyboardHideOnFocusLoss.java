/*
 * Hides the soft keyboard when the SMS verification field loses focus; focus changes on any other
 * view, and the field gaining focus, do nothing.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideOnFocusLoss implements View.OnFocusChangeListener {
    final TelecomLogin activity;

    KeyboardHideOnFocusLoss(TelecomLogin login) {
	activity = login;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (v == activity.smsVerifyEdit && !hasFocus) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.smsVerifyEdit.getWindowToken(), 0);
        }
    }
}
