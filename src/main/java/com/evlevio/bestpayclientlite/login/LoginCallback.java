/*
 * Receives the outcome of each step of a LoginManager login attempt.
 */
package com.evlevio.bestpayclientlite.login;

public interface LoginCallback {

	void onNextStep();

	void onSmsSent();

	void onLoginFailed(String errorMsg);

	void onCancel();

}
