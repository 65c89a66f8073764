package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

/**
 * Handles LoginManager callbacks for starting a payment around managed dialog 4. A cancel or a
 * sent SMS replaces dialog 4 with the SMS dialog bound to the same manager. A failure shows error
 * dialog 3. Success checks the account and either opens Account_TelecomOpen or calls
 * startPayRequest(0, "").
 */
final class StartLoginListener implements LoginCallback {
	final PaymentActivityReal activity;
	private final LoginManager callback;

	StartLoginListener(PaymentActivityReal paramPaymentActivity,
			LoginManager paramLoginManager) {
		this.activity = paramPaymentActivity;
		this.callback = paramLoginManager;
	}

	@Override
	public final void onCancel() {
		System.out.println("LoginDateInvalid");
		// Removing dialog 4 discards its cached instance before showSMSDialog is called with the
		// same id.
		this.activity.removeDialog(4);
		this.activity.showSMSDialog(4, this.callback);
	}

	@Override
	public final void onLoginFailed(String errorCode) {
		System.out.println("LoginFailed");
		this.activity.removeDialog(4);
		// Only code 010046 is stored in cardNoMasked; other codes leave the field unchanged before
		// dialog 3 is shown.
		if ("010046".equals(errorCode)) {
			this.activity.cardNoMasked = errorCode;
		}

		// 内部登录失败均跳转到登录失败错误页
		this.activity.showDialog(3);
	}

	@Override
	public final void onNextStep() {
		System.out.println("LoginSuccess");
		// 判断是电信账户否已开通
		this.activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication())
				.isAccountOpen();
		if (!this.activity.isLoggedIn) {
			// 等待账户开通
			Intent localIntent = new Intent(this.activity,
					Account_TelecomOpen.class);
			// Request code 3 lets the activity's onActivityResult pick out the return from the
			// account-opening screen.
			this.activity.startActivityForResult(localIntent,
					3);
		} else {
			this.activity.startPayRequest(0,"");
		}
	}

	@Override
	public final void onSmsSent() {
		System.out.println("LoginSMSSuccess");
		this.activity.removeDialog(4);
		this.activity.showSMSDialog(4, this.callback);
	}
}
