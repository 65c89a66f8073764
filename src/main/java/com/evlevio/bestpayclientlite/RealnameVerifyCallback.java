/*
 * A login callback used after the verification request starts an auto-login. Every outcome first
 * removes managed dialog 6. Success then calls fetchProductInfo, while an error or a required
 * login falls back to startLogin(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class RealnameVerifyCallback implements LoginCallback {

	final RealnameVerifyTask2 task;

	RealnameVerifyCallback(RealnameVerifyTask2 task) {
		this.task = task;
	}

	@Override
	public final void onSuccess() {
		// 取消登录进度提示
		task.activity.removeDialog(6);
		task.activity.fetchProductInfo();
	}

	@Override
	public final void onError() {
		// 取消登录进度提示
		task.activity.removeDialog(6);
		// 自动登录失败就要手动登录
		task.activity.startLogin(1);
	}

	@Override
	public final void onLoginRequired() {
		// 取消登录进度提示
		task.activity.removeDialog(6);
		task.activity.startLogin(1);
	}
}
