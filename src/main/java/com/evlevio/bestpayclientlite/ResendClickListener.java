package com.evlevio.bestpayclientlite;

import android.view.View;

// 重新获取验证码
final class ResendClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	ResendClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		RegisterActivity.checkAccount(activity);
	}
}
