/*
 * Builds the form parameter lists for each server call of the client. Every method returns a new
 * ArrayList of BasicNameValuePair that starts with the same six-entry header (method name, empty
 * ENCRYPT and SIG, a fixed TIMESTAMP literal, SESSIONKEY, and V "000001"), followed by fields for
 * that call. Methods that describe the device read the IMSI (and in two cases the IMEI) from
 * TelephonyManager, the OS release and model from Build, and the channel and MAC addresses from
 * Util. The login token is shared with other code through the default SharedPreferences keys
 * bestpay_logintoken and bestpay_logintoken_time. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no fields. Each method allocates a fresh list, which keeps insertion order, and the caller
 * owns that list.
 */
public class ParamsList {
	// 获取登录参数
	public List<NameValuePair> getLoginParams(Context ctx) {
		// The IMSI is sent exactly as getSubscriberId returns it, with no length or digit check,
		// so it can be null when no SIM can be read.
		TelephonyManager mTelephonyMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTelephonyMgr.getSubscriberId();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "login"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		// TIMESTAMP is a fixed literal, not the clock. Different calls use different literals,
		// such as 100011, 100038, 100039 and 100111.
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		return postParams;
	}

	// 获取检查版本参数
	public List<NameValuePair> getCheckUpdateParams(Context ctx,
			String productno, String location) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String s = Build.VERSION.SDK; // API Level
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		String imsi = phoneMgr.getSubscriberId();
		String currentVersion = "1.0.0";
		try {
			// If the package lookup throws NameNotFoundException, the stack trace is printed and
			// currentVersion keeps the default "1.0.0" set just above.
			currentVersion = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 16384).versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "clientupdate"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100038"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		// This method also sends the raw IMSI, without the 15-digit fallback that the later update
		// methods apply.
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("PHONE", model));
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		return postParams;
	}

	/**
	 * 控件更新
	 */
	public List<NameValuePair> CheckUpdatePluginParams(Context ctx,
			String productno, String location, String type,
			String currentVersion) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		String imsi = phoneMgr.getSubscriberId();
		String chanel = Util.getChanel(ctx);

		// Any IMSI that is null, empty, non-numeric by Util.isNumeric, or not exactly 15
		// characters long is replaced by the fixed "46003". For example, a 14-digit value is
		// replaced and a 15-digit value is kept. The null test comes first, so equals and length
		// never run on null.
		if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
				|| imsi.length() != 15) {
			imsi = "46003";
		}

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// In this variant the caller supplies TYPE and CURRENTVERSION, instead of the package
		// versionName being read.
		postParams.add(new BasicNameValuePair("method", "clientupdate.v2"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("CHANNELID", chanel));
		postParams.add(new BasicNameValuePair("TYPE", type));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("PHONE", model));
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		return postParams;
	}

	// 版本检查，令牌不过期功能
	public List<NameValuePair> getLoginCheckUpdateParams(Context ctx,
			String productno, String location) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		String imsi = phoneMgr.getSubscriberId();
		String chanel = Util.getChanel(ctx);

		if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
				|| imsi.length() != 15) {
			imsi = "46003";
		}
		String currentVersion = "1.0.0";
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// 令牌(logintoken)
		String logintoken = "";
		// 2592000 seconds is 30 days (30 × 86400).
		long maxTime = 2592000L; // 令牌有效期(秒)
		// This is the token's age in whole seconds. If no save time is stored, the default 0 makes
		// the age equal to the seconds since the epoch, far above maxTime, so LOGINTOKEN stays
		// empty. Example: a token saved 10 days ago gives 864000, which is below 2592000, so the
		// stored token is sent.
		long min = (System.currentTimeMillis() - pref.getLong("bestpay_logintoken_time", 0L)) / 1000L;
		if (min < maxTime) {
			// If the save time exists but the token key does not, the default "123" is sent as the
			// token.
			logintoken = pref.getString("bestpay_logintoken", "123");
		}
		// 当前版本号
		try {
			currentVersion = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 16384).versionName
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "lnu"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("CHANNELID", chanel));
		// TYPE is fixed at "00" here, while the token-login call below sends "01".
		postParams.add(new BasicNameValuePair("TYPE", "00"));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("LOGINTOKEN", logintoken));
		postParams.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("PHONE", model));
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		return postParams;
	}

	// 使用令牌登录
	public List<NameValuePair> getLoginTokenParams(Context ctx,
			String productno, String location) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		String imsi = phoneMgr.getSubscriberId();
		String chanel = Util.getChanel(ctx);

		if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
				|| imsi.length() != 15) {
			imsi = "46003";
		}
		String currentVersion = "1.0.0";
		// Unlike getLoginCheckUpdateParams, the stored token is read with no age check, so an
		// expired token is still sent. "123" is sent when the key is absent.
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// 令牌(logintoken)
		String logintoken = pref.getString("bestpay_logintoken", "123");

		// 当前版本号
		try {
			currentVersion = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 16384).versionName
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "login.tk"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("CHANNELID", chanel));
		postParams.add(new BasicNameValuePair("TYPE", "01"));
		postParams.add(new BasicNameValuePair("LOGINTOKEN", logintoken));
		postParams.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("PHONE", model));
		// productNo
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		// 手机硬件信息
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		// The hardware identifiers are appended after LOCATION. The IMSI here is the value after
		// the fallback, while the IMEI and both MAC addresses are sent as returned.
		String imei = phoneMgr.getDeviceId(); // imei
		postParams.add(new BasicNameValuePair("IMEI", imei));
		String btMac = Util.getBTMac();
		postParams.add(new BasicNameValuePair("BTMAC", btMac));
		String wifiMac = Util.getWifiMac(ctx);
		postParams.add(new BasicNameValuePair("WIFIMAC", wifiMac));
		return postParams;
	}

	// 获取余额
	public List<NameValuePair> queryBalanceParams(String product,
			String location, String type, String sessionKey) {
		// The type argument goes out under ACCOUNT, and the session key comes from the caller.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "querybalance"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", product));
		postParams.add(new BasicNameValuePair("ACCOUNT", type));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		return postParams;
	}

	// 获取折扣机会
	public List<NameValuePair> getDiscountOpportunity(Context ctx,
			String productno, String orderid, String actID, String sessionKey,
			String location) {
		
		TelephonyManager phoneMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE); 
		String imsi = phoneMgr.getSubscriberId(); // imsi
		String imei = phoneMgr.getDeviceId(); // imei
		String btMac = Util.getBTMac(); // btmac
		String wifiMac = Util.getWifiMac(ctx); // wifimac
		
		// SIGN is the MD5 of orderid, actID, productno, IMSI, IMEI, Bluetooth MAC and WiFi MAC,
		// joined in that order with no separator. The same values are also sent one by one below,
		// so they must match what is hashed here. A null among them is joined as the text "null".
		// The IMSI here gets no 15-digit fallback.
		String sign = Util.getMD5(orderid + actID + productno + imsi + imei + btMac + wifiMac);
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "getopportunity"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("ORDERID", orderid));
		postParams.add(new BasicNameValuePair("ACTIVITYID", actID));
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("IMEI", imei));
		postParams.add(new BasicNameValuePair("BTMAC", btMac));
		postParams.add(new BasicNameValuePair("WIFIMAC", wifiMac));
		postParams.add(new BasicNameValuePair("SIGN", sign));
		return postParams;
	}

	// 获取检查版本及applist参数
	public List<NameValuePair> CheckUpdateParams(Context ctx, String productno,
			String location) {
		TelephonyManager phoneMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		String imsi = phoneMgr.getSubscriberId();
		String chanel = Util.getChanel(ctx);

		if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
				|| imsi.length() != 15) {
			imsi = "46003";
		}
		String currentVersion = "1.0.0";
		// 当前版本号
		try {
			currentVersion = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 16384).versionName
					.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// Combines the version check with the app-list fields. WIDGETVER, MAXRECORD and
		// STARTRECORD are sent as empty strings.
		postParams.add(new BasicNameValuePair("method",
				"clientupdateAndApplist"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("CHANNELID", chanel));
		postParams.add(new BasicNameValuePair("TYPE", "00"));
		postParams.add(new BasicNameValuePair("IMSI", imsi));
		postParams.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("PHONE", model));
		// productNo
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		// applist使用参数
		postParams.add(new BasicNameValuePair("WIDGETVER", ""));
		postParams.add(new BasicNameValuePair("MAXRECORD", ""));
		postParams.add(new BasicNameValuePair("STARTRECORD", ""));

		return postParams;
	}

	/**
	 * Sends only Build values and the arguments, with no IMSI, channel or version.
	 */
	public List<NameValuePair> getAppListParams(Context ctx,
			String productno, String location) {
		String sdk_release = Build.VERSION.RELEASE; // Android版本
		String model = Build.MODEL; // 手机型号
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "getapplist.V2"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		// productNo
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		
		
		
		postParams.add(new BasicNameValuePair("SYSTEM", "android"));
		postParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		postParams.add(new BasicNameValuePair("WIDGETVER", ""));
		postParams.add(new BasicNameValuePair("PHONE", model));
		postParams.add(new BasicNameValuePair("MAXRECORD", ""));
		postParams.add(new BasicNameValuePair("STARTRECORD", ""));
		postParams.add(new BasicNameValuePair("LOCATION", location));

		return postParams;
	}

	// 获取活动列表参数
	public List<NameValuePair> getActivityListParams(Context ctx,
			String productno, String location) {
		// The session key is empty here, and the paging fields MAXRECORD and STARTRECORD are empty
		// strings.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "getactivitylist"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", ""));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", productno));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		postParams.add(new BasicNameValuePair("MAXRECORD", ""));
		postParams.add(new BasicNameValuePair("STARTRECORD", ""));
		return postParams;
	}

	// 获取皮肤列表参数
	public List<NameValuePair> getSkinParams(String product, String location,
			String type, String sessionKey) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// The type argument is sent as RCID.
		postParams.add(new BasicNameValuePair("method", "getrc"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100111"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", product));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		postParams.add(new BasicNameValuePair("RCID", type));
		return postParams;
	}

	// 登出
	public List<NameValuePair> logoutParams(String product, String sessionKey) {
		// Carries only the header and PRODUCTNO, with no LOCATION.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "logout"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", product));
		return postParams;
	}

	/**
	 * 取消未付款订单参数接口(function_name=orderundo)
	 */
	public List<NameValuePair> getOrderCancelParams(String product,
			String sessionKey, String orderid, String location) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "orderundo"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", product));
		postParams.add(new BasicNameValuePair("ORDERID", orderid));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		return postParams;
	}

	/**
	 * 移动续费订单参数接口(function_name=ordercredit)
	 */
	public List<NameValuePair> getOrderCreditParams(String product,
			String sessionKey, String orderid, String location) {
		// Has the same fields as getOrderCancelParams, but with ORDERID placed after LOCATION.
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "ordercredit"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		postParams.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", product));
		postParams.add(new BasicNameValuePair("LOCATION", location));
		postParams.add(new BasicNameValuePair("ORDERID", orderid));
		return postParams;
	}

	/**
	 * 上报日志参数
	 */
	public List<NameValuePair> uploadLogParams(String phoneNumber,
			String totolCount, String time, String logLIST) {
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("method", "sendlog"));
		postParams.add(new BasicNameValuePair("ENCRYPT", ""));
		postParams.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		// SESSIONKEY carries null here instead of an empty string. The phoneNumber argument is
		// sent as PRODUCTNO and totolCount as TOTALCOUNT.
		postParams.add(new BasicNameValuePair("SESSIONKEY", null));
		postParams.add(new BasicNameValuePair("V", "000001"));
		postParams.add(new BasicNameValuePair("SIG", ""));
		postParams.add(new BasicNameValuePair("PRODUCTNO", phoneNumber));
		postParams.add(new BasicNameValuePair("TIME", time));
		postParams.add(new BasicNameValuePair("TOTALCOUNT", totolCount));
		postParams.add(new BasicNameValuePair("LOGLIST", logLIST));
		return postParams;
	}

}
