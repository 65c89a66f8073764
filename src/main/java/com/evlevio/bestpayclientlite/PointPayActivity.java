/*
 * Pays with points, confirmed by an SMS code. onCreate registers an SMS receiver, shows the point
 * balance and SMS input, installs PointPayHandler and queues request 1015 behind a progress
 * dialog. The receiver keeps messages containing the verification phrase, strips everything but
 * digits and posts the result to the handler. submitPayment copies the SMS input into an
 * AuthCodePayAction and submits it unless the input is empty. initViews takes the order from the
 * shared appContext.
 */
package com.evlevio.bestpayclientlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.View;

import com.evlevio.bestpayclientlite.pay.AuthCodePayAction;
import com.evlevio.bestpayclientlite.impl.PayActivityImpl;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PointPayActivity extends PayActivityImpl {

	private SmsReceiveandmask smsReceiver;
	String smsCodeText;
	Timer timer;

	Handler handler7 = new PointPayHandler(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.titleText.setText(R.string.lite_pay_paymengt_point_pay);
		this.smsCheckBox.setChecked(true);

		this.smsReceiver = new SmsReceiveandmask();
		// Passing BROADCAST_SMS as the broadcast permission limits delivery to senders holding
		// that permission.
		registerReceiver(this.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
				"android.permission.BROADCAST_SMS", null);
		this.balanceText.setText(appContext.getRetryCount() + "积分");
		this.balanceLayout.setVisibility(View.VISIBLE);
		this.payParams = new AuthCodePayAction();
		handler = handler7;
		showProgress(getString(R.string.lite_pay_getpointamount_waiting));
		// Queued after the handler is swapped to handler7, so the reply reaches the point-pay
		// handler.
		PayRequestWorker.enqueue(new ServiceRequest(1015, this));
		this.amountText.setText("积分");
		this.smsLayout.setVisibility(View.VISIBLE);
	}

	class SmsReceiveandmask extends BroadcastReceiver {

		public SmsReceiveandmask() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Cleared on each broadcast so only codes from this delivery are posted.
			PointPayActivity.this.smsCodeText = "";
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] pdus = (Object[]) bundle.get("pdus");
				SmsMessage[] msg = new SmsMessage[pdus.length];
				for (int i = 0; i < msg.length; i++) {
					msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					// Matching parts of a multipart message are joined before filtering, so every
					// digit in them ends up in the code; "您的验证码是 4821，5分钟内有效" yields "48215".
					if (msg[i].getMessageBody().toString().contains("您的验证码是")) {
						PointPayActivity.this.smsCodeText += msg[i].getMessageBody();
					}
				}
				// Returns without posting when no part contained the phrase.
				if ("".equals(PointPayActivity.this.smsCodeText)) {
					return;
				}
				// 只保留短信中的数字作为验证码
				Pattern p = Pattern.compile("[^0-9]");
				Matcher m = p.matcher(PointPayActivity.this.smsCodeText);
				PointPayActivity.this.smsCodeText = m.replaceAll("").trim();

				Message msgPayResult = PointPayActivity.this.handler.obtainMessage();
				msgPayResult.obj  = PointPayActivity.this.smsCodeText;
				// The digit string rides in obj, and arg1 65282 marks the message for the handler
				// installed in onCreate.
				msgPayResult.arg1 = 65282;
				PointPayActivity.this.handler.sendMessage(msgPayResult);
			}
		}
	}

	@Override
	public final void initViews() {
		this.orderInfo = this.appContext.getHelper();
	}

	@Override
	public final void submitPayment() {
		this.payParams.extra1 = this.smsInput.getText().toString();
		// Only empty input is refused; any non-empty text is submitted as extra1.
		if ("".equals(payParams.extra1)) {
			showMessage(getString(R.string.lite_pay_error_smscode_length));
		} else {
			showProgressById(R.string.lite_pay_waiting_pay);
			this.payParams.submit();
		}
	}

	@Override
	protected void onDestroy() {
		// Registered unconditionally in onCreate, so it is unregistered unconditionally here.
		unregisterReceiver(this.smsReceiver);
		if (this.timer != null) {
			this.timer.cancel();
		}
		super.onDestroy();
	}
}
