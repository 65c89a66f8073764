package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Callback for the step guarded by dialog 6. Every outcome removes dialog 6 first.
 */
final class RegisterDialogCallback implements LoginCallback {
	final CommitVerifyTask host;

	RegisterDialogCallback(CommitVerifyTask host) {
		this.host = host;
	}

	@Override
	public final void onSuccess() {
		host.activity.removeDialog(6);
		// Only success goes on to query the status again.
		host.activity.fetchProductInfo();
	}

	@Override
	public final void onError() {
		host.activity.removeDialog(6);
		// Errors and a login-required response both open the login screen.
		host.activity.startLogin(1);
	}

	@Override
	public final void onLoginRequired() {
		host.activity.removeDialog(6);
		host.activity.startLogin(1);
	}
}
