package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class TelecomLoginHandler extends Handler {
	final TelecomLogin activity;

	TelecomLoginHandler(TelecomLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Countdown tick, acted on only while isCounting is set.
		case 6:
			if (activity.isCounting) {

				if (activity.remainingSeconds >= 0
						&& activity.remainingSeconds != 0) {
					// Progress counts up as time runs down, e.g. 45 seconds left gives 15.
					activity.checkProgressBar.setProgress(
							60 - activity.remainingSeconds);
				} else {
					// At zero, stop the timer and switch to the manual SMS verify layout.
					if (activity.countdownTimer != null) {
						activity.countdownTimer.cancel();
					}
					activity.checkProgressBar.setProgress(
							60 - activity.remainingSeconds);
					activity.dismissDialog(7);
					activity.accountLayout.setVisibility(View.GONE);
					activity.smsVerifyLayout.setVisibility(View.VISIBLE);
					// The tag "next" marks which action the login button now performs.
					activity.loginButton.setTag("next");
					activity.loginButton.setText(activity
							.getString(R.string.login_next));
					activity.isCounting = false;
					// isCounting is cleared and the count reset to 60, so later ticks are ignored
					// and a new wait starts full.
					activity.remainingSeconds = 60;
					TextView smsVerifyText = (TextView) activity
							.findViewById(R.id.sms_verify_text);
					smsVerifyText.setText(activity.getString(
							R.string.wait_sms_string, activity.phoneNumber));

				}
			}
			break;

		case 19900527:
			System.out.println("截取到短信验证码");
			// 截取短信验证码
			if (activity.isCounting) {
				String phoneNumber = (String) msg.obj;
				System.out.println("截取到短信验证码： " + phoneNumber);
				if (phoneNumber != null && !phoneNumber.equals("")) {
					activity.isCounting = false;
					activity.dismissDialog(7);
					TelecomLogin.verifySmsCode(activity, phoneNumber, true);
				}
			}
			// Checked separately. If the verify layout is visible, the code is put into its field.
			if (activity.smsVerifyLayout.getVisibility() == View.VISIBLE) {
				String phoneNumber = (String) msg.obj;
				System.out.println("截取到短信验证码： " + phoneNumber);
				if (phoneNumber != null && !phoneNumber.equals("")) {
					EditText v = (EditText) activity
							.findViewById(R.id.sms_verify_edit);
					v.setText(phoneNumber);
				}
			}
			break;
		default:
			break;
		}
	}
}
