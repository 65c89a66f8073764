/*
 * Receives the outcome of LoginHelper.login: success, failure, or manual login needed.
 */
package com.evlevio.bestpayclientlite.util;

public interface LoginCallback {
	void onSuccess();

	void onError();

	void onLoginRequired();
}
