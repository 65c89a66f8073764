/*
 * Handles LoginManager callbacks for the payment screen around managed dialog 4. A cancel or a
 * sent SMS replaces dialog 4 with the SMS dialog tied to the same manager. A failure shows error
 * dialog 3. Success rechecks the account and either opens Account_TelecomOpen or calls
 * requestNoPasswordPay.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class PayLoginListener implements LoginCallback {
	final PaymentActivityReal activity;
	private final LoginManager callback;

	PayLoginListener(PaymentActivityReal paramPaymentActivity,
			LoginManager paramLoginManager) {
		this.activity = paramPaymentActivity;
		this.callback = paramLoginManager;
	}

	@Override
	public final void onCancel() {
		// Dialog 4 is removed so its cached instance is gone before showSMSDialog is called with
		// the same id.
		this.activity.removeDialog(4);
		System.out.println("LoginDateInvalid");
		this.activity.showSMSDialog(4, this.callback);
	}

	@Override
	public final void onLoginFailed(String errorCode) {
		this.activity.removeDialog(4);
		// Only code 010046 is kept in cardNoMasked; other codes leave the field unchanged before
		// dialog 3 is shown.
		if ("010046".equals(errorCode)) {
			this.activity.cardNoMasked = errorCode;
		}

		// 内部登录失败均跳转到登录失败错误页
		this.activity.showDialog(3);
		System.out.println("LoginFailed");
	}

	@Override
	public final void onNextStep() {
		System.out.println("LoginSuccess");
		// 判断是电信账户否已开通
		activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication())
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
			this.activity.requestNoPasswordPay();
		}
	}

	@Override
	public final void onSmsSent() {
		this.activity.removeDialog(4);
		System.out.println("LoginSMSSuccess");
		this.activity.showSMSDialog(4, this.callback);
	}
}
