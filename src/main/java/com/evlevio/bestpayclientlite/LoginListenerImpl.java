/*
 * Receives the steps of an interactive login for the payment screen. On success it rereads whether
 * the account is open, then either starts the account-opening screen with request code 3 or builds
 * the main page. Failure, SMS-sent and cancel each remove dialog 21 first. Failure then shows
 * dialog 3, while SMS-sent and cancel hand the login flow to setTimeoutHandler under the same id
 * 21.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class LoginListenerImpl implements LoginCallback {

    final PaymentActivityReal activity;
    private final LoginManager loginFlow;

    LoginListenerImpl(PaymentActivityReal paymentActivity, LoginManager login) {
	this.activity = paymentActivity;
	this.loginFlow = login;
    }

    /** 登陆成功 */
    @Override
    public final void onNextStep() {
	System.out.println("LoginSuccess");
	activity.isLoggedIn = ((ApplicationVar) activity.getApplication()).isAccountOpen();

	if (!activity.isLoggedIn) {
	    Intent intent1 = new Intent(activity,
		    Account_TelecomOpen.class);
	    activity.startActivityForResult(intent1, 3);
	} else {
	    activity.buildMainPage();
	}
    }

    /** 登录失败 */
    @Override
    public final void onLoginFailed(String errorMsg) {
	activity.removeDialog(21);
	if ("010046".equals(errorMsg)) {
	    // Only this one code is stored; any other message leaves loginErrorCode holding its
	    // earlier value when dialog 3 is shown.
	    activity.loginErrorCode = errorMsg;
	}
	activity.showDialog(3);
	System.out.println("LoginFailed");
    }

    /** 短信发送完毕 */
    @Override
    public final void onSmsSent() {
	System.out.println("LoginSMSSuccess");
	activity.removeDialog(21);
	activity.setTimeoutHandler(21, loginFlow);
    }

    /** 登录过期 */
    @Override
    public final void onCancel() {
	activity.removeDialog(21);
	System.out.println("LoginDateInvalid");
	activity.setTimeoutHandler(21, loginFlow);
    }

}
