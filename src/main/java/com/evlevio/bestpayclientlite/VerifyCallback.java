/*
 * Receives the outcome of the automatic re-login that RealnameVerifyTask starts on code 010040.
 * Every outcome first removes dialog 3. Success calls fetchProductInfo, while an error or a
 * required login calls startLogin(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class VerifyCallback implements LoginCallback {
	final RealnameVerifyTask task;

	VerifyCallback(RealnameVerifyTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess() {
		task.activity.removeDialog(3);// 移除对话框
		task.activity.fetchProductInfo();
	}

	@Override
	public void onError() {
		task.activity.removeDialog(3);// 移除对话框
		task.activity.startLogin(1);
	}

	@Override
	public void onLoginRequired() {
		task.activity.removeDialog(3);
		task.activity.startLogin(1);
	}
}
