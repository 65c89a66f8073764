/*
 * Watches for SMS changes and reads the inbox rows from one configured sender, newest first. When
 * the newest such message is under 15 minutes old and holds a code after the marker text, the code
 * is posted to the handler. That handler is also the one passed to ContentObserver.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class SmsObserver extends ContentObserver {// 用于读取验证码短信

  private Handler handler;
  private Activity activity;
  private String senderNumber;

  public SmsObserver(Handler handler, Activity activty, String sms_number) {

    super(handler);
    this.handler = handler;
    this.activity = activty;
    System.out.println("shezhiduanxin");

    this.senderNumber = sms_number;// 发送验证码短信的号码
  }

  public static void noop() {
  }

  @Override
  public void onChange(boolean selfChange) {

    Logger.verbose("onchange1", "sms_number.equals(10600000)");

    Cursor cur = null;
    try {
      cur =
          activity.managedQuery(Uri.parse("content://sms/inbox"), new String[] {"_id", "address",
              "body", "date", "read"}, "address=?", new String[] {senderNumber}, "date desc");

      String smsNumber;// 短信对方号码
      String smsContent;// 短信内容
      long date;// 读取短信日期
      String read;// 是否已读

      int count = 0;

      // count is 1 only on the first row, so with the date desc sort only the newest message can
      // match.
      while (cur != null && cur.moveToNext()) {
        count++;

        smsNumber = cur.getString(cur.getColumnIndex("address"));
        smsContent = cur.getString(cur.getColumnIndex("body"));
        date = cur.getLong(cur.getColumnIndex("date"));
        read = cur.getString(cur.getColumnIndex("read"));
        Logger.debug("lmn", "smsNumber == " + smsNumber);

        // 只处理15分钟内的最新一条短信
        if (smsNumber.equals(senderNumber)
            && (System.currentTimeMillis() - date < 900000L)
            && count == 1) {
          // The marker is five characters long, so begin + 5 starts the code and begin + 11 ends a
          // six-character slice; a shorter body makes substring throw, and the catch below logs
          // it.
          int begin = smsContent.indexOf("验证码为：");
          if (begin < 0) {
            break;
          }
          String authCode = smsContent.substring(begin + 5, begin + 11);
          if (Util.isSmsCode(authCode)) {
            Message mm = new Message();
            // Receivers tell this message apart by its what value, with the code carried in obj.
            mm.what = 19900527;
            mm.obj = authCode;
            handler.sendMessage(mm);
          }
          break;
        }
      }

    }

    catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // The cursor is closed here only on SDK levels below 14.
      if (Integer.parseInt(Build.VERSION.SDK) < 14 && cur != null) {
        cur.close();
      }
    }
    super.onChange(selfChange);

  }
}
