package com.evlevio.bestpayclientlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class PaymentActivity$SmsReceiveandmask extends BroadcastReceiver {
	
	private String tag = "smsreceiveandmask";

	final PaymentActivity activity;
	
	public PaymentActivity$SmsReceiveandmask(final PaymentActivity activity) {
		
		super();
		
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(tag, "sms_number.equals(10689858)"+ intent.getAction());
		//拦截短信接受
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")
						&& activity.preferences.getBoolean("is_auto_receive_sms", true)) {
					Log.v(tag, ">>>>>>>onReceive start");
					SmsMessage[] smsMessages = new SmsMessage[0];
					StringBuilder sb = new StringBuilder();
					StringBuilder sb2 = new StringBuilder();
					String sms_body = "";
					String sms_number = "";
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						Object[] pdus = (Object[]) bundle.get("pdus");
						smsMessages = new SmsMessage[pdus.length];
						for (int i = 0; i < smsMessages.length; i++) {
							smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
						}
						// Parts of a multipart message are joined in order; the sender is taken once.
						for (SmsMessage sm : smsMessages) {
							sb.append(sm.getDisplayMessageBody());
							if (sb2.length() == 0) sb2.append(sm.getDisplayOriginatingAddress());
						}
						sms_body = sb.toString();
						sms_number = sb2.toString();
						// The "+86" prefix is stripped, so "+8611888" compares as "11888".
						if (sms_number.startsWith("+86")) {
							sms_number = sms_number.substring(3);
						}
						if (sms_number.equals("10659858")) {
							Log.v(tag, "sms_number.equals(10689858)"+ sms_body);
							// The code is the 6 characters after the 9-character marker. E.g. with
							// the marker at index 10, substring(19, 25).
							int start = sms_body.indexOf("积分兑换验证码是：");
							String checkCodeString = sms_body.substring(start + 9,
									start + 15);
							activity.smsEdit.setText(checkCodeString);
						} else if (sms_number.equals("11888")|| sms_number.equals("1069030011888")) {
							// The marker is 5 characters, followed by a 6-character code.
							int start = sms_body.indexOf("验证码为：");
							System.out.println("edit:" + String.valueOf(activity.smsCodeView));
							activity.smsCodeView.getEditText().setText(sms_body.substring(start + 5, start + 11));
						}
					}
					Log.v(tag, ">>>>>>>onReceive end");
				}
	}
}
