package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evlevio.bestpayclientlite.ui.EditText_Clear;

/**
 * 轮询获取短信 、重试获取短信 验证码
 */
final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d("payment", "payment:" + msg.what);
		switch (msg.what) {
		// 倒计时
		case 5:
			// Both conditions together mean only a positive count keeps the button disabled and
			// showing the number.
			if (activity.countdownSeconds >= 0
					&& activity.countdownSeconds != 0) {
				activity.smsManualButton.setText((String) msg.obj);
				activity.smsManualButton.setEnabled(false);
			} else {
				// At zero or below, stop the timer. Reset to 60 so the next send starts a full
				// countdown again.
				if (activity.countdownTimer != null) {
					activity.countdownTimer.cancel();
				}
				activity.smsManualButton.setEnabled(true);
				activity.smsManualButton.setVisibility(View.VISIBLE);
				activity.smsManualButton.setText(R.string.shoudong);
				activity.countdownSeconds = 60;
			}
			break;
		case 527:
			RegisterActivity.showSelectedArea(activity);
			break;
		case 19900527:
			// 截取短信验证码
			String validateCode = (String) msg.obj;
			// Only a non-empty code overwrites the SMS field.
			if (validateCode != null && !validateCode.equals("")) {
				EditText_Clear sms_edit = (EditText_Clear) activity
						.findViewById(R.id.register_sms_edit);
				sms_edit.setText(validateCode);
			}
			break;

		default:
			break;
		}
	}
}
