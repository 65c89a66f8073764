/*
 * On each content change, and only when the activity's auto-login box is checked, reads the SMS
 * inbox newest first and finds the latest message from one fixed sender. If that message arrived
 * within the last fifteen minutes, it copies the six characters after a fixed marker text into the
 * activity's code field. The handler passed in is given to ContentObserver, which delivers
 * onChange through it.
 */
package com.evlevio.bestpayclientlite;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.evlevio.bestpayclientlite.util.Logger;

/**
 * 
 * <p>
 * Title:SmsObserver
 * <p>
 * Description:获取收到的短信
 * 
 */
final class SmsObserver extends ContentObserver {
    public SmsObserver(SmsLoginActivity smsLoginActivity, Handler handler) {
        super(handler);
        activity = smsLoginActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        Logger.verbose("onchange1", "sms_number.equals(10689858)");
        if (activity.autoLoginCheck.isChecked()) {
            Cursor cursor = null;
            try {

                // Maximum message age in milliseconds: 900000 ms is fifteen minutes.
                int catch_fall_sms_fund = 900000;
                int codeIndexBegin;
                int codeIndexEnd;
                String smsCode;
                cursor = activity.getContentResolver().query(
                        Uri.parse("content://sms/inbox"),
                        new String[] { "_id", "address", "body", "date" },
                        null, null, "date desc");
                if (cursor != null) {
                    String smsNumber;
                    long dateTime;
                    String smsContent;
                    while (cursor.moveToNext()) {
                        smsNumber = cursor.getString(cursor
                                .getColumnIndex("address"));
                        smsContent = cursor.getString(cursor
                                .getColumnIndex("body"));
                        dateTime = cursor.getLong(cursor
                                .getColumnIndex("date"));
                        Logger.debug("lmn", "smsNumber == "
                                + smsNumber);

                        // 只处理最新一条来自该号码的短信
                        if (smsNumber.equals("11888")) {

                            // The cursor is sorted by date descending, so the first match is the
                            // newest. The loop stops after it, whether or not it is recent enough
                            // or contains the marker.
                            if (System.currentTimeMillis() - dateTime < catch_fall_sms_fund) {
                                codeIndexBegin = smsContent
                                        .indexOf("您的验证码为：");
                                if (codeIndexBegin < 0) {
                                    break;
                                }
                                // The marker is seven characters long, so the code is the next
                                // six: a marker at index 10 gives substring(17, 23). A body too
                                // short for that throws, and the catch below prints the exception.
                                codeIndexEnd = codeIndexBegin + 13;
                                smsCode = smsContent.substring(codeIndexBegin
                                        + 7,
                                        codeIndexEnd);
                                // The field is filled only if Util.isSmsCode accepts the extracted
                                // text.
                                if (com.evlevio.bestpayclientlite.util.Util
                                        .isSmsCode(smsCode)) {
                                    activity.smsEdit.setText(smsCode);
                                }
                            }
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
            }
        }
        super.onChange(selfChange);
    }

    final SmsLoginActivity activity;

}
