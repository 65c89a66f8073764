/*
 * Watches for content changes and pulls a verification code out of the newest recent inbox message
 * from one sender. On each notification it queries that sender's messages, newest first, and
 * examines only the first one younger than five minutes. It takes the six characters after a fixed
 * marker, and if they are alphanumeric it posts a Message with what 19900527 and the code as obj.
 * The same Handler delivers both the observer callbacks and that Message.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

/**
 * 接受短信，实现短信监听的功能 该监听类型注册后，在系统发生onChange事件后，马上调用onChange()方法。
 * 当新的短信内容为验证码，通过Handler发送验证码
 */
public final class SmsCodeObserver extends ContentObserver {

	/**
	 * Passed to super as well, so onChange runs on this handler's thread, and the code is posted
	 * back through it.
	 */
	private Handler handler;
	private Activity activity;
	private String phoneNumber;

	public static void init() {

	}

	public SmsCodeObserver(Handler handler, Activity activity,
			String phoneNumber) {
		super(handler);
		this.handler = handler;
		this.activity = activity;
		System.out.println("shezhiduanxin");
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onChange(boolean selfChange) {
		Logger.verbose("onchange1", "sms_number.equals(10680000)");
		Cursor cursor = null;
		try {
			// managedQuery ties the cursor to the Activity; the finally block closes it by hand
			// only below SDK 14.
			cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "body", "date", "read" },
					"address=?", new String[] { phoneNumber }, "date desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String address = cursor.getString(cursor
							.getColumnIndex("address"));
					String body = cursor.getString(cursor.getColumnIndex(
							"body"));
					long date = cursor.getLong(cursor.getColumnIndex("date"));
					cursor.getString(cursor.getColumnIndex("read"));
					Logger.debug("lmn", "smsNumber == " + address);
					if (address.equals(phoneNumber)) {
						// The message age in milliseconds; 300000 ms is five minutes, and older
						// messages are skipped.
						long temp = System.currentTimeMillis() - date;
						// 只处理五分钟内的第一条短信
						if (temp < 300000) {

							int index = body.indexOf("验证码为：");
							if (index < 0) {
								break;
							}
							// Takes the six characters after the five-character marker; a marker
							// at index 10 gives body[15..21). A missing marker ends the scan. A
							// body that is too short throws and is caught below.
							String yzm = body.substring(index + 5, index + 11);

							// A code that is not alphanumeric is dropped, but the scan still stops
							// at the break below.
							if (RequestUtil.isAlphanumeric(yzm)) {
								Message message = new Message();
								message.what = 19900527;
								message.obj = yzm;
								handler.sendMessage(message);
							}
							break;

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// Build.VERSION.SDK is a string, so it is parsed to compare against 14.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		super.onChange(selfChange);
	}

}
