/*
 * Builds the form parameters for a login request. It gathers device firmware, model, SIM
 * subscriber id, channel id, saved login token and app version, checks or defaults them, then
 * packs them with the caller's product number and location into name/value pairs. A new list is
 * built on each call and nothing is cached.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class LoginParams {

  public static List buildLoginParams(final Context context, final String productNo,
      final String location) {

    List params = null;

    // The same TelephonyManager supplies the IMSI here and the IMEI read near the end.
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // 取设备固件信息
    String sysVersion = android.os.Build.VERSION.RELEASE;
    // 取设备型号信息
    String phoneType = android.os.Build.MODEL;
    // 取sim卡信息
    String imsi = tm.getSubscriberId();
    // 取渠道Id
    String channelId = Util.getChanel(context);
    // 判断Imsi是否有效
    if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi) || imsi.length() != 15) {
      // An IMSI is kept only when it is exactly 15 digits; a null, empty, non-numeric or 14-digit
      // value is replaced with this fixed fallback.
      imsi = "46003";
    }

    // Stays as the reported version if the package lookup below throws.
    String currentVersion = "1.0.0";
    // 取保存的登录token
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    // Falls back to "123" when no token has been saved under this key.
    String loginToken = settings.getString("bestpay_logintoken", "123");

    try {
      currentVersion =
          context.getPackageManager().getPackageInfo(context.getPackageName(),
              16384).versionName.toString();
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }

    // The pair order is fixed here: the first six pairs and TYPE carry constant values, and the
    // rest carry the device and caller data gathered above.
    params = new ArrayList();
    params.add(new BasicNameValuePair("method", "login.tk"));
    params.add(new BasicNameValuePair("ENCRYPT", ""));
    params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
    params.add(new BasicNameValuePair("SESSIONKEY", ""));
    params.add(new BasicNameValuePair("V", "000001"));
    params.add(new BasicNameValuePair("SIG", ""));
    params.add(new BasicNameValuePair("CHANNELID", channelId));
    params.add(new BasicNameValuePair("TYPE", "01"));
    params.add(new BasicNameValuePair("LOGINTOKEN", loginToken));
    params.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
    params.add(new BasicNameValuePair("SYSTEM", "android"));
    params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
    params.add(new BasicNameValuePair("PHONE", phoneType));
    params.add(new BasicNameValuePair("PRODUCTNO", productNo));
    params.add(new BasicNameValuePair("LOCATION", location));
    params.add(new BasicNameValuePair("IMSI", imsi));
    params.add(new BasicNameValuePair("IMEI", tm.getDeviceId()));
    params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
    params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(context)));

    return params;
  }
}
