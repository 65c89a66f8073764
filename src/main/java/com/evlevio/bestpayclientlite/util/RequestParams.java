/*
 * Builds the ordered name/value lists sent with login and client-update requests. Both builders
 * read the OS release, device model, channel code and subscriber ID, and they replace an invalid
 * subscriber ID with a fixed fallback. Login also reads the stored login token, the installed
 * package version, the device ID and the Bluetooth and Wi-Fi MAC addresses. Update instead takes
 * its type and version from the caller. TIMESTAMP and V are constants, and ENCRYPT, SESSIONKEY and
 * SIG are always sent empty.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP发送请求的请求参数的构建(登陆，更新),网络请求的公用参数
 */
public final class RequestParams {

	/**
	 * 构建登陆请求的参数
	 * 
	 * @param context
	 *            上下文
	 * @param productno
	 *            产品号码
	 * @param location
	 *            位置
	 * @return 参数列表
	 * 
	 */
	public static List<NameValuePair> buildLoginParams(Context context,
			String productno, String location) {

		// getSubscriberId and getDeviceId on this manager need the phone-state permission.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String CURRENTVERSION, SYSVERSION, PHONE, IMSI;

		SYSVERSION = android.os.Build.VERSION.RELEASE;
		PHONE = android.os.Build.MODEL;
		IMSI = tm.getSubscriberId();
		String channelid = RequestUtil.getChannelCode(context);

		// The ID is kept only when it is non-null, passes RequestUtil.isDigits and has exactly 15
		// characters; for example, a 14-digit ID is replaced.
		if (IMSI == null || IMSI.equals("") || !RequestUtil.isDigits(IMSI)
				|| IMSI.length() != 15) {
			IMSI = "46003";
		}

		// This default is sent when the package lookup below fails.
		CURRENTVERSION = "1.0.0";

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);

		// Falls back to "123" when no token has been saved under bestpay_logintoken.
		String logintoken = sp.getString("bestpay_logintoken", "123");

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			CURRENTVERSION = pi.versionName.toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// A new list is built on every call, in the fixed order below; callers may change it
		// without affecting later requests.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "login.tk"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", ""));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("CHANNELID", channelid));
		// The login request always sends TYPE "01", while buildUpdateParams takes TYPE from its
		// caller.
		params.add(new BasicNameValuePair("TYPE", "01"));
		params.add(new BasicNameValuePair("LOGINTOKEN", logintoken));
		params.add(new BasicNameValuePair("CURRENTVERSION", CURRENTVERSION));
		params.add(new BasicNameValuePair("SYSTEM", "android"));
		params.add(new BasicNameValuePair("SYSVERSION", SYSVERSION));
		params.add(new BasicNameValuePair("PHONE", PHONE));
		params.add(new BasicNameValuePair("PRODUCTNO", productno));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("IMSI", IMSI));
		// The device ID is sent as returned, without the validation applied to the subscriber ID.
		params.add(new BasicNameValuePair("IMEI", tm.getDeviceId()));
		params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		params.add(new BasicNameValuePair("WIFIMAC", RequestUtil
				.getMacAddress2(context)));

		return params;
	}

	/**
	 * 构建更新请求的参数
	 * 
	 * @param context
	 *            上下文
	 * @param productno
	 *            产品号码
	 * @param location
	 *            位置
	 * @param type
	 *            类型
	 * @param currCversion
	 *            当前版本
	 * @return 参数列表
	 * 
	 */
	public static List<NameValuePair> buildUpdateParams(Context context,
			String productno, String location, String type, String currCversion) {
		// Unlike login, this builder takes the version from the caller and sends no token, device
		// ID or MAC addresses.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String SYSTEM, SYSVERSION, PHONE, IMSI;
		SYSTEM = "android";
		SYSVERSION = android.os.Build.VERSION.RELEASE;
		PHONE = android.os.Build.MODEL;
		IMSI = tm.getSubscriberId();
		String channelid = RequestUtil.getChannelCode(context);

		if (IMSI == null || IMSI.equals("") || !RequestUtil.isDigits(IMSI)
				|| IMSI.length() != 15) {
			IMSI = "46003";
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "clientupdate.v2"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", ""));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("CHANNELID", channelid));
		params.add(new BasicNameValuePair("TYPE", type));
		params.add(new BasicNameValuePair("IMSI", IMSI));
		params.add(new BasicNameValuePair("CURRENTVERSION", currCversion));
		params.add(new BasicNameValuePair("SYSTEM", SYSTEM));
		params.add(new BasicNameValuePair("SYSVERSION", SYSVERSION));
		params.add(new BasicNameValuePair("PHONE", PHONE));
		params.add(new BasicNameValuePair("PRODUCTNO", productno));
		params.add(new BasicNameValuePair("LOCATION", location));

		return params;
	}

}
