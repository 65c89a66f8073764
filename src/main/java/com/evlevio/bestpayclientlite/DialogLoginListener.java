/*
 * Login callback used while the managed dialog with id 60 is open, and each outcome removes that
 * dialog first. Success hands control to the activity's checkLoginAndLoad. An error or an expired
 * login clears cTabSelected and puts a newly built login view into the container that the current
 * pay mode uses.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class DialogLoginListener implements LoginCallback {

	final PaymentActivityReal activity;

	DialogLoginListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		this.activity.removeDialog(60);
		this.activity.checkLoginAndLoad();
	}

	@Override
	public final void onError() {
		this.activity.removeDialog(60);
		this.activity.cTabSelected = false;
		// Pay mode 2 shows the login view in altContainer and any other mode in container, so mode
		// 1 replaces container's views; onLoginRequired makes the same choice.
		if (this.activity.payMode != 2) {
			this.activity.container.removeAllViews();
			this.activity.container.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		} else {
			this.activity.altContainer.removeAllViews();
			this.activity.altContainer.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		}
	}

	@Override
	public final void onLoginRequired() {
		this.activity.removeDialog(60);
		this.activity.cTabSelected = false;
		if (this.activity.payMode != 2) {
			this.activity.container.removeAllViews();
			this.activity.container.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		} else {
			this.activity.altContainer.removeAllViews();
			this.activity.altContainer.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		}
	}
}
