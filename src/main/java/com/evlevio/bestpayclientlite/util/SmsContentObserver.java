package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public class SmsContentObserver extends ContentObserver {
	private String sendNumber;
	public final static String SENDSMSNUM_REGISTER = "1069030011888"; // 注册短信来源
	public final static String SENDSMSNUM_LOGIN = "11888"; // 登陆短信验证码来源
	private static final String SMSBODY = "验证码为：";
	/**
	 * Receivers match Message.what against this constant to recognise a found code.
	 */
	public final static int SMSCODE_OK = 19900527;
	private Handler mHandler;
	private Activity mActivity;

	public SmsContentObserver(Handler handler, Activity activity,
			String number) {
		super(handler);
		mHandler = handler;
		mActivity = activity;
		System.out.println("shezhiduanxin");
		this.sendNumber = number;
	}

	// 当检测到短信数据变化时调用此方法
	@Override
	public void onChange(boolean selfChange) {
		Logger.verbose("onchange1", "sms_number.equals(10689858)");
		getSmsCode(1);
		Cursor cursor = null;
		try {
			cursor = mActivity.managedQuery(Uri.parse("content://sms/inbox"),
					new String[] { "_id", "address", "body", "date", "read" },
					"address=?", new String[] { sendNumber }, "date desc");
			if (cursor != null) {
				int count = 0;
				// Rows come newest first and the match needs count == 1, so only the newest row
				// can ever produce a code. If that row is too old, the loop runs on but no later
				// row can match.
				while (cursor.moveToNext()) {
					count++;
					String number = cursor.getString(cursor
							.getColumnIndex("address"));
					String body = cursor.getString(cursor.getColumnIndex("body"));
					long smsTime = cursor.getLong(cursor.getColumnIndex("date"));
					cursor.getString(cursor.getColumnIndex("read"));
					Logger.debug("lmn", "smsNumber == " + number);
					// 只处理15分钟内的最新一条短信
					if (number.equals(sendNumber)
							&& System.currentTimeMillis() - smsTime < 15 * 60
									* 1000 && count == 1) {
						int index = body.indexOf(SMSBODY);
						if (index < 0) {
							break;
						}
						// SMSBODY is 5 characters long, so this takes the 6 characters that follow
						// it. For example, "…验证码为：482913…" yields "482913". A body that ends
						// sooner throws StringIndexOutOfBoundsException, which the catch below
						// absorbs.
						String str_code = body.substring(index + 5, index + 11);
						if (Util.isSmsCode(str_code)) {
							Message msg = new Message();
							msg.what = SMSCODE_OK;
							msg.obj = str_code;
							mHandler.sendMessage(msg);
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed here only below API 14. On newer levels it stays open under the
			// activity that managedQuery tied it to.
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// The superclass is called after the query, whether the query succeeded or not.
		super.onChange(selfChange);
	}

	public void getSmsCode(int count) {

	}

}
