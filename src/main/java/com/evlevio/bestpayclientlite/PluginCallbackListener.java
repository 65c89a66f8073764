/*
 * Receives the outcome of the auto login begun by BankResultQueryTask, removing dialog 2 on every
 * path first. Success calls executePayTask(3); login required and error both call
 * handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PluginCallbackListener implements LoginCallback {
	final BankResultQueryTask task;

	PluginCallbackListener(BankResultQueryTask task) {
		this.task = task;
	}

	@Override
	public final void onSuccess() {
		this.task.activity.removeDialog(2);
		this.task.activity.executePayTask(3);
	}

	@Override
	public final void onLoginRequired() {
		this.task.activity.removeDialog(2);
		this.task.activity.handleLoginFailure(1);
	}

	@Override
	public final void onError() {
		this.task.activity.removeDialog(2);
		this.task.activity.handleLoginFailure(1);
	}
}
