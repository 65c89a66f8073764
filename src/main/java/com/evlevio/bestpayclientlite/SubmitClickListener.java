package com.evlevio.bestpayclientlite;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	SubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		RegisterActivity.submitRegister(activity);
	}
}
