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
		// Only success goes on to request the SMS code.
		host.activity.requestSmsCode();
	}

	@Override
	public final void onError() {
		host.activity.removeDialog(6);
		// Errors and a login-required response both close the screen with result 1.
		host.activity.finishWithResult(1);
	}

	@Override
	public final void onLoginRequired() {
		host.activity.removeDialog(6);
		host.activity.finishWithResult(1);
	}
}
