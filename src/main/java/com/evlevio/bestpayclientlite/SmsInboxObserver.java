package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Logger;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.evlevio.bestpayclientlite.util.RequestUtil;

/**
 * Watches the SMS inbox to fill the auth code in automatically when autoLoginCheck is ticked.
 */
final class SmsInboxObserver extends ContentObserver {

	final SmsLoginActivity activity;

	public SmsInboxObserver(SmsLoginActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Logger.info("onchange1", "sms_number.equals(10689858)");
		if (this.activity.autoLoginCheck.isChecked()) {
			Cursor cursor = null;
			try {
				// Newest first, so the first matching sender is the latest message.
				cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
						new String[] { "_id", "address", "body", "date" },
						null, null, "date desc");

				if (cursor != null) {
					while (cursor.moveToNext()) {
						String smsNumber = cursor.getString(cursor
								.getColumnIndex("address"));
						String smsBody = cursor.getString(cursor
								.getColumnIndex("body"));
						long smsDate = cursor.getLong(cursor
								.getColumnIndex("date"));
						Logger.debug("lmn", "smsNumber == " + smsNumber);
						// Only the newest message from this sender is looked at. The loop stops
						// there, even if that message is too old.
						if (smsNumber.equals("11888")) {
							// 获取从收信箱接收到短信的时间点到当前时间的时间差(毫秒) 15分钟
							if (System.currentTimeMillis() - smsDate < 15 * 60 * 1000) {
								int index = smsBody.indexOf("您的验证码为：");
								if (index < 0) {
									break;
								}
								// 获取短信中的验证码
								String receiveAuthCode = smsBody.substring(
										index + 7, index + 13);
								
								// The field is only set when isValidCode accepts the extracted
								// text.
								boolean isAuthCode = RequestUtil.isAlphanumeric(receiveAuthCode);
								if (isAuthCode) {
									this.activity.smsEdit
											.setText(receiveAuthCode);
								}
							}
							// 只处理最新一条来自该号码的短信
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// The cursor is closed and super.onChange called on every path.
				super.onChange(selfChange);
			}
		} else {
			super.onChange(selfChange);
		}
	}

}
