package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;

/**
 * 自定义Handler， 处理 短信验证码倒计时、发送手机短信验证码 运行结果及登录结果
 */
final class SmsLoginHandler extends ApkInstallHandler {
	final SmsLoginActivity activity;

	SmsLoginHandler(SmsLoginActivity activity, ActivityImpl paramActivityImpl) {
		super(paramActivityImpl);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 1024 reports the SMS send result, 1025 the login result, and 1021 is the once-per-second
		// countdown tick.
		switch (msg.what) {
		case 1024:
			Bundle bundle = msg.getData();
			String code = bundle.getString("ERRORCODE");
			String errormsg = bundle.getString("ERRORMSG");
			// On failure the tip and the note line both show the server's ERRORMSG.
			if ("000000".equals(code)) {
				activity.showTip(activity
						.getString(R.string.imsi_invalid_login_note8));
				activity.receiveNoteView
						.setText(R.string.imsi_invalid_login_note8);
			} else {
				activity.showTip(errormsg);
				activity.receiveNoteView.setText(activity
						.getString(R.string.imsi_invalid_login_note7) + ","
						+ errormsg);
			}
			activity.dismissProgress();
			break;
		case 1025:
			// The progress dialog is dismissed before any result handling, so every outcome closes
			// it.
			activity.dismissProgress();
			Bundle bundle3 = msg.getData();
			String code3 = bundle3.getString("ERRORCODE");
			if ("000000".equals(code3)) // 登录成功
			{
				// The login response fills the app context, including the key data that
				// RegisterTask uses to encrypt the password.
				activity.appContext
						.setProductNo(bundle3.getString("PRODUCTNO"));
				activity.appContext.setLocation(bundle3.getString("LOCATION"));
				activity.appContext.setSessionKey(bundle3
						.getString("SESSIONKEY"));
				activity.appContext.setKid(bundle3.getString("KID"));
				activity.appContext.setPublicKey(bundle3
						.getString("PUBLICEKEY"));
				activity.appContext.setKeyMod(bundle3.getString("KEYMOD"));
				activity.appContext.setLoginToken(bundle3
						.getString("LOGINTOKEN"));
				Intent intent = new Intent();
				// Result 1 marks a successful login. The cancel listener uses 2 and the exit
				// listener 3.
				activity.setResult(1, intent);
				activity.finish();
			} else if ("010037".equals(code3)) {
				activity.showTip(msg.getData().getString("ERRORMSG") + "("
						+ msg.getData().getString("ERRORCODE") + ")");
				break;
			} else {
				// Other errors show an alert. Dismissing it finishes the screen with result 2.
				activity.showAlertDialog(msg.getData()
						.getString("ERRORMSG")
						+ "("
						+ msg.getData().getString("ERRORCODE") + ")",
						new SmsLoginCancelListener(this));
			}
			break;
		case 1021: // 每秒回调一次
			// The value is shown before it is decremented. Starting at 30, the button shows 30
			// down to 1.
			activity.smsButton.setText(activity.countdownSeconds + "");
			activity.countdownSeconds = activity.countdownSeconds
					- 1;

			if (activity.countdownSeconds >= 0) {
				activity.smsButton.setClickable(false);
				// Reschedules itself while the count is still at least 0.
				sendEmptyMessageDelayed(1021, 1000);
			} else {
				// The tick that takes 0 to -1 replaces 0 with the label right away, resets to 30
				// and re-enables the button.
				activity.countdownSeconds = 30;
				activity.smsButton.setClickable(true);
				activity.smsButton.setText("获取");
			}
			break;
		default:
			break;
		}
	}
}
