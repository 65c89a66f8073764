/*
 * Fills SMS verification codes into the payment screen. On an incoming-SMS broadcast, and only
 * while the activity's is_auto_receive_sms preference is on (default true), it joins the message
 * parts, normalizes the sender and, for a few fixed senders, copies a six-character code that
 * follows a known marker into the matching field of the owning PaymentActivityReal.
 */
package com.evlevio.bestpayclientlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.EditText;

public class PaymentActivityReal$SmsReceiveandmask extends BroadcastReceiver {
	final PaymentActivityReal activity;
	private String logTag = "smsreceiveandmask";

	public PaymentActivityReal$SmsReceiveandmask(PaymentActivityReal activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(this.logTag, "sms_number.equals(10689858)" + intent.getAction());
		if ((intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) 
				&& (activity.prefs.getBoolean("is_auto_receive_sms", true))) {
			Log.v(this.logTag, ">>>>>>>onReceive start");
			StringBuilder bodyBuilder = new StringBuilder();
			StringBuilder senderBuilder = new StringBuilder();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Each PDU is rebuilt as an SmsMessage, and the parts' bodies are concatenated in
				// order.
				Object[] pdus = (Object[]) extras.get("pdus");
				SmsMessage[] messages = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; ++i) {
					messages[i] = SmsMessage
							.createFromPdu((byte[]) pdus[i]);
				}
				int count = messages.length;
				for (int j = 0; j < count; ++j) {
					SmsMessage message = messages[j];
					bodyBuilder.append(message.getDisplayMessageBody());
					// The sender is appended only when the builder's contents differ from this
					// part's address, so three parts from "+8611888" give "+8611888" once.
					if (!(senderBuilder.toString().equals(message
							.getDisplayOriginatingAddress())))
						senderBuilder.append(message
								.getDisplayOriginatingAddress());
				}
				String body = bodyBuilder.toString();
				String sender = senderBuilder.toString();
				// Stripping the country prefix turns "+8611888" into "11888" before the sender
				// comparison.
				if (sender.startsWith("+86")) {
					sender = sender.substring(3);
				}
				if ((sender.equals("10659858")) || (sender.equals("118114"))) {
					Log.v(this.logTag, "sms_number.equals(10689858)" + body);
					int pointCodeIndex = body.indexOf("积分兑换验证码是：");
					if (pointCodeIndex != -1) {
						EditText smsEdit = activity.smsEdit;
						// The marker is nine characters long, so with the marker at index 4 the
						// code is taken from index 13 to 19, six characters in all.
						smsEdit.setText(body.substring(pointCodeIndex + 9,pointCodeIndex + 15));
					}
				} else if ((sender.equals("11888"))
						|| (sender.equals("1069030011888"))) {
					int codeIndex = body.indexOf("验证码为：");
					System.out.println("edit:"
							+ String.valueOf(activity.dialogBuilder));
					if (codeIndex != -1) {
						// This marker is five characters long; the six characters after it go into
						// the edit text of the activity's dialogBuilder, which must exist when
						// such a message arrives.
						activity.dialogBuilder.getEditText().setText(body.substring(codeIndex + 5,codeIndex + 11));
					}
				}
			}
			Log.v(this.logTag, ">>>>>>>onReceive end");
		}
	}
}
