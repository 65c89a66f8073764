/*
 * Logs in with the saved login token on a background thread and applies the reply. requestLogin
 * builds the whole login.tk parameter list itself, with product number, location, token, app
 * version and device details, and posts it. onPostExecute checks the JSON reply, records account
 * state and session data in ApplicationVar and prefs, opens an account activity when the reply
 * calls for one, and reports through the owner's callback. A null result, a timeout message, an
 * unparsable reply or a non-success ERRORCODE each end in onError.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclientlite.Account_TelecomActivate;
import com.evlevio.bestpayclientlite.Account_TelecomOpen;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

 final class TokenLoginTask extends AsyncTask {

	final LoginHelper owner;

	private TokenLoginTask(LoginHelper pHelper) {
		super();
		this.owner = pHelper;
	}

	/**
	 * The byte argument is ignored and only selects this package-visible constructor.
	 */
	TokenLoginTask(LoginHelper pHelper, byte unused) {
		this(pHelper);
	}

	private Object requestLogin() {
		// As in the password task, the thread gets a Looper, and the exception from a thread that
		// already has one is logged and ignored.
		try {
			Looper.prepare();
		} catch (RuntimeException e) {
			Logger.debug("autologin", e.getMessage());
		}

		// Read from the _token keys, each giving an empty string when absent.
		String productNo = this.owner.prefs.getString(
				"bestpay_productno_token", "");
		String location = this.owner.prefs.getString(
				"bestpay_location_token", "");

		TelephonyManager telephonyManager = (TelephonyManager) this.owner.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sysVersion = Build.VERSION.RELEASE;
		String phone = Build.MODEL;
		String CHANNELID = RequestUtil.getChannelCode(this.owner.context);
		String IMSI = telephonyManager.getSubscriberId();
		// A missing IMSI, or one that is not exactly 15 digits, is replaced by a fixed five-digit
		// value.
		if (IMSI == null || IMSI.equals("") || !RequestUtil.isDigits(IMSI)
				|| IMSI.length() != 15)
			IMSI = "46003";
		String IMEI = telephonyManager.getDeviceId();

		// Version sent when the package lookup fails.
		String CurrentVersion = "1.0.0";
		try {
			PackageManager packageManager = this.owner.context
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					this.owner.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			CurrentVersion = packageInfo.versionName.toString();
		} catch (PackageManager.NameNotFoundException exceprion) {
			exceprion.printStackTrace();
		}

		String type = "01";
		// Read under bestpay_logintoken, with a fixed placeholder when absent, though LoginHelper
		// starts this task only when that key holds a non-empty value.
		String bestpayLoginToken = PreferenceManager.getDefaultSharedPreferences(this.owner.context).getString("bestpay_logintoken", "123");
		String sessionKey = "";
		String encryptMsg = "";
		String wifiMac = RequestUtil.getMacAddress2(this.owner.context);
		String bluetoothaddress = Util.getBTMac();
		// The common parameters are built inline here, with empty ENCRYPT, SESSIONKEY and SIG and
		// fixed TIMESTAMP and V values.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("method", "login.tk"));
		params.add(new BasicNameValuePair("ENCRYPT", encryptMsg));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", sessionKey));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("CHANNELID", CHANNELID));
		params.add(new BasicNameValuePair("TYPE", type));
		params.add(new BasicNameValuePair("LOGINTOKEN",
				bestpayLoginToken));
		params.add(new BasicNameValuePair("CURRENTVERSION", CurrentVersion));
		params.add(new BasicNameValuePair("SYSTEM", "android"));
		params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
		params.add(new BasicNameValuePair("PHONE", phone));
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("IMSI", IMSI));
		params.add(new BasicNameValuePair("IMEI", IMEI));
		params.add(new BasicNameValuePair("BTMAC", bluetoothaddress));
		params.add(new BasicNameValuePair("WIFIMAC", wifiMac));
		// Stays null if the request throws; onPostExecute then takes its non-String branch and
		// reports onError.
		String result = null;
		try {
			String url = "https://client.pay.example/MEPF_INF2/httppost";
			result = RequestSender.sendRequest(url, params, owner.context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		System.out.println("result = " + (result == null ? "null" : "<redacted>"));

		if (result instanceof String) {
			// A result equal to the connection-timeout string resource counts as a failed request.
			if (result.equals(this.owner.context.getResources().getString(R.string.conntect_time_out))) {
				this.owner.callback.onError();
			} else {
				try {
					JSONObject rJsonObject = new JSONObject((String) result);

					// Each field below is read with getString, which throws JSONException when a
					// key is missing, so one absent field turns a 000000 reply into onError.
					String errorCode = rJsonObject.getString("ERRORCODE");

					if ("000000".equals(errorCode)) {
						String productNo = rJsonObject
								.getString("PRODUCTNO");
						String location = rJsonObject.getString("LOCATION");
						String sessionKey = rJsonObject
								.getString("SESSIONKEY");
						String kid = rJsonObject.getString("KID");
						String publicKey = rJsonObject
								.getString("PUBLICEKEY");
						String keyMod = rJsonObject.getString("KEYMOD");
						String accountStatus = rJsonObject
								.getString("ACCOUNTSTATUS");
						String ready = rJsonObject.getString("READY");
						String tips = rJsonObject.getString("TIPS");
						String realnamestatus = rJsonObject.getString("REALNAMESTATUS");
						String isActivation = rJsonObject.getString("ISACTIVATION");
						String isEnforce = rJsonObject.getString("ISENFORCE");
						
						// ACCOUNTSTATUS 0 marks the account closed and 1 marks it open; any other
						// value leaves the stored flag unchanged.
						if (accountStatus.equals("0")) {
							this.owner.appVar.setAccountOpen(false);
						} else if (accountStatus.equals("1")) {
							this.owner.appVar.setAccountOpen(true);
						}
						this.owner.appVar.setRealNameStatus(realnamestatus);
						
						this.owner.editor.putString(
								"bestpay_productno_update", productNo);
						this.owner.editor.putString(
								"bestpay_location_update", location);

						this.owner.editor.commit();

						this.owner.appVar.setKid(kid);
						this.owner.appVar.setKeyMod(keyMod);
						this.owner.appVar.setLocation(location);
						this.owner.appVar.setProductNo(productNo);

						this.owner.appVar.setPublicKey(publicKey);
						this.owner.appVar.setSessionKey(sessionKey);

						
						// Restores token login for the next LoginHelper.login, which already reset
						// the type to 0 right after starting this task.
						this.owner.appVar.setLoginType(1);

						// Status 0 opens Account_TelecomOpen with the READY and TIPS values, and
						// status 1 with ISACTIVATION 0 opens Account_TelecomActivate; either way
						// onSuccess follows.
						if (accountStatus != null
								&& accountStatus.equals("0")) {
							Intent intent = new Intent(this.owner.context,
									Account_TelecomOpen.class);
							intent.putExtra("openaccountready", ready);
							intent.putExtra("openaccounttips", tips);
							this.owner.context.startActivity(intent);
						} else if (accountStatus.equals("1")) {
							if (isActivation != null && isActivation.equals("0")) {
								Intent intent = new Intent();
								intent.setClass(this.owner.context, Account_TelecomActivate.class);
								this.owner.context.startActivity(intent);
							}
						}
						
						this.owner.callback.onSuccess();
					} else {
						this.owner.callback.onError();
					}
				} catch (JSONException jsonException) {
					jsonException.printStackTrace();
					this.owner.callback.onError();
				}
			}

		} else {
			this.owner.callback.onError();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
