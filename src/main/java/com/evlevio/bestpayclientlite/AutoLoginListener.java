/*
 * Reacts to the result of an automatic login for the payment activity it holds. On success it
 * copies the product number, location and account-open flag from the application object into the
 * activity, shows the account panel with the product number and asks for the balance. On an error
 * or an expired login it instead clears cTabSelected and shows a freshly built login view. Every
 * path first dismisses the progress indicator.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class AutoLoginListener implements LoginCallback {

	final PaymentActivityReal activity;

	AutoLoginListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		this.activity.dismissProgress();
		this.activity.productNo = ((ApplicationVar) this.activity.getApplication()).getProductNo();
		this.activity.location = ((ApplicationVar) this.activity.getApplication()).getLocation();
		this.activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication()).isAccountOpen();
		// The container is emptied before adding, so the old view is not left beside the new one;
		// -1 for both sizes is MATCH_PARENT, and the panel is added only when it exists.
		this.activity.container.removeAllViews();
		if (this.activity.accountPanel != null) {
			this.activity.container.addView(this.activity.accountPanel, new ViewGroup.LayoutParams(-1, -1));
		}
		this.activity.accountText.setText(this.activity.productNo);
		this.activity.queryBalance();
	}

	@Override
	public final void onError() {
		System.out.println("auto login -- LoginFailed");
		this.activity.dismissProgress();
		this.activity.container.removeAllViews();
		this.activity.cTabSelected = false;
		this.activity.container.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
	}

	@Override
	public final void onLoginRequired() {
		System.out.println("auto login -- LoginDateInvalid");
		this.activity.dismissProgress();
		this.activity.cTabSelected = false;
		this.activity.container.removeAllViews();
		this.activity.container.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
	}
}
