/*
 * Forwards each click on the attached view to RegisterActivity's static bottomButtonClick, passing
 * the activity held since construction.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

/**
 * 底部按钮点击事件
 *
 */
final class BottomButtonClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	BottomButtonClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		RegisterActivity.bottomButtonClick(activity);
	}

}
