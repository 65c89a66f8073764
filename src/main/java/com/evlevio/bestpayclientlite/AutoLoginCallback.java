/*
 * Receives the result of an automatic login for the payment screen. Each of the three outcomes
 * calls onAutoLoginFinished on the activity. Only success also refreshes isLoggedIn from the
 * application's account-open flag.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class AutoLoginCallback implements LoginCallback {
    final PaymentActivityReal activity;

    AutoLoginCallback(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    /** 登陆成功 */
    @Override
    public final void onLoginSuccess() {
	activity.onAutoLoginFinished();
	// This runs after onAutoLoginFinished, so that call still sees the previous isLoggedIn value.
	activity.isLoggedIn = ((ApplicationVar) activity.getApplication()).isAccountOpen();
	System.out.println("productno===" + activity.productNo);
    }

    /** 登录失败 */
    @Override
    public final void onLoginFailed(String errorMsg) {
	System.out.println("auto login -- LoginFailed");
	System.out.println(errorMsg);
	activity.onAutoLoginFinished();
    }

    /** 登录过期 */
    @Override
    public final void onLoginExpired() {
	System.out.println("auto login -- LoginDateInvalid");
	activity.onAutoLoginFinished();
    }
}
