package com.evlevio.bestpayclientlite;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TelecomFocusListener implements View.OnFocusChangeListener {
	final TelecomLogin activity;

	TelecomFocusListener(TelecomLogin paramTelecomLogin) {
		this.activity = paramTelecomLogin;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		Log.i("life", "焦点：" + paramBoolean);
		if (paramView == this.activity.accountInput) {
			if (!paramBoolean) {
				InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
						.getSystemService("input_method");
				localInputMethodManager.hideSoftInputFromWindow(
						this.activity.accountInput.getWindowToken(), 0);
			}
			return;
		}
	}
}
