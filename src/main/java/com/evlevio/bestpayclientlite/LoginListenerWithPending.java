/*
 * Handles the same login steps as the plain listener, but is tied to dialog 61 and carries a
 * pending string. When login succeeds and the account is open, it starts a new thread running
 * PaymentMessageTask with that string instead of building the main page. When the account is not
 * open, it starts the account-opening screen with request code 3. Failure shows dialog 3, while
 * SMS-sent and cancel pass the login flow to setTimeoutHandler under id 61.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class LoginListenerWithPending implements LoginCallback {

    final PaymentActivityReal activity;
    private final LoginManager loginFlow;
    private final String pendingValue;

    LoginListenerWithPending(PaymentActivityReal paymentActivity,
	    LoginManager login, String pending) {
	this.activity = paymentActivity;
	this.loginFlow = login;
	this.pendingValue = pending;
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
	    // The listener itself, not the activity, is handed to the task together with the pending
	    // string, and the work runs off the UI thread.
	    new Thread(new PaymentMessageTask(LoginListenerWithPending.this,
		    pendingValue)).start();
	}
    }

    /* 登录失败 */
    @Override
    public final void onLoginFailed(String errorMsg) {
	activity.removeDialog(61);

	if ("010046".equals(errorMsg)) {
	    // Only this code is stored; other failures keep whatever loginErrorCode held before dialog
	    // 3 is shown.
	    activity.loginErrorCode = errorMsg;
	}
	activity.showDialog(3);
	System.out.println("LoginFailed");
    }

    /** 短信发送完毕 */
    @Override
    public final void onSmsSent() {
	activity.removeDialog(61);
	System.out.println("LoginSMSSuccess");
	activity.setTimeoutHandler(61, loginFlow);
    }

    /** 登录过期 */
    @Override
    public final void onCancel() {
	activity.removeDialog(61);
	System.out.println("LoginDateInvalid");
	activity.setTimeoutHandler(61, loginFlow);
    }

}
