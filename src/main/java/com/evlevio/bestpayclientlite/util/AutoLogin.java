/*
 * Restores a signed-in session without user input, choosing between a stored login token and a
 * stored account with an encoded password, based on the login type held in ApplicationVar. login()
 * reads that type and checks the saved preferences. It then either reports invalid data at once or
 * starts one of two AsyncTasks that post a form request off the main thread. Each task's
 * onPostExecute parses the JSON reply, copies the session fields into ApplicationVar and the
 * product number and location into preferences, then calls back through LoginResult. The shared
 * editor is written only from those onPostExecute methods.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.Account_TelecomActivate;
import com.evlevio.bestpayclientlite.Account_TelecomOpen;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.crypto.rsa.PasswordEncryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoLogin {
	private Context mContext;
	private ApplicationVar var;
	private SharedPreferences pref;
	/**
	 * Single editor shared by both tasks; each success path commits it right after its puts.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Listener from the latest login() call. Both tasks report through this outer field, so a
	 * second login() before the first finishes sends the first task's result to the newer
	 * listener.
	 */
	private LoginResult mLoginResult;

	public AutoLogin(Context context, ApplicationVar var) {
		this.mContext = context;
		this.var = var;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		mEditor = pref.edit();
	}

	/**
	 * 登录及结果反馈.
	 * 
	 * @param mLoginResult
	 *            登录反馈接口
	 */
	public void login(LoginResult mLoginResult) {
		this.mLoginResult = mLoginResult;
		int type = var.getLoginType(); // 0-未登录 1-C 2-G

		if (type == BestPayStatic.LOGIN_TYPE_C) {
			// Only non-emptiness of the saved token is checked here; whether it is still accepted
			// is decided by the server reply.
			if (isTokenValid()) {
				new LoginToken().execute();
			} else {
				mLoginResult.LoginDateInvalid(); // 反馈 登录参数无效
			}
		} else if (type == BestPayStatic.LOGIN_TYPE_G) {
			// 用户单独输入用户名和登录密码，登录
			String account = pref.getString(BestPayStatic.G_SAVE_ACC, "");
			String psw = pref.getString(BestPayStatic.G_SAVE_PSW, "");

			BestpayJNI jni = new BestpayJNI();
			String cur_psd = "";

			// The password is saved encoded. An empty saved value skips decoding, so cur_psd stays
			// "" and the invalid-data branch below is taken.
			if (!psw.equals("")) {
				cur_psd = jni.bestpayPasswordDecode(psw);
			}

			// A null decode result is treated like an empty one.
			if (cur_psd == null || cur_psd.equals("") || account == null
					|| account.equals("")) {
				mLoginResult.LoginDateInvalid(); // 反馈 登录参数无效
			} else {
				new Login_G(account, cur_psd).execute();
			}
		} else {
			// Any other type, including LOGIN_TYPE_NO, fails with an empty message code rather
			// than calling LoginDateInvalid.
			mLoginResult.LoginFailed(""); // 反馈 登录参数无效
		}

		// Runs as soon as execute() returns, before either task finishes. The type therefore reads
		// as not logged in until a successful onPostExecute sets it to C or G again; a failed
		// attempt leaves it at LOGIN_TYPE_NO.
		var.setLoginType(BestPayStatic.LOGIN_TYPE_NO);
	}

	/**
	 * 登录token是否有效.
	 * 
	 * @return
	 */
	private Boolean isTokenValid() {
		// A missing key yields the default "" and so false; any non-empty value such as "abc"
		// counts as valid.
		String lt = pref.getString(BestPayStatic.LOGINTOKEN, "");

		if (lt == null || lt.equals("")) { // token无效
			return Boolean.valueOf(false);
		}

		return Boolean.valueOf(true);
	}

	/**
	 * 本地保存的账户和密码是否有效.
	 * 
	 * @return
	 */
	private Boolean isOtherDataValid() {
		String account = pref.getString(BestPayStatic.G_SAVE_ACC, "");
		String psw = pref.getString(BestPayStatic.G_SAVE_PSW, "");

		BestpayJNI jni = new BestpayJNI();
		String cur_psd = "";

		if (!psw.equals("")) {
			cur_psd = jni.bestpayPasswordDecode(psw);
		}

		if (account.equals("") || cur_psd.equals("")) { // 账户或密码无效
			return Boolean.valueOf(false);
		}

		return Boolean.valueOf(true);
	}

	/**
	 * logintoken 登录
	 */
	private class LoginToken extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Void... arg0) {

			try {
				// Looper.prepare throws a RuntimeException when the worker thread already has a
				// Looper, as happens when the AsyncTask pool reuses a thread. The exception is
				// only logged, so the request still runs.
				Looper.prepare();
			} catch (RuntimeException e) {
				Logger.error("autologin", e.getMessage());
			}

			String prono = pref.getString(BestPayStatic.PRODUCTNO_TOKEN, "");
			String location = pref.getString(BestPayStatic.LOCATION_TOKEN, "");
			String sdk_release = Build.VERSION.RELEASE;
			String model = Build.MODEL; // 手机的型号
			TelephonyManager phoneMgr = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = phoneMgr.getSubscriberId();
			String chanelId = Util.getChanel(mContext);
			// An IMSI that is missing, non-numeric or not exactly 15 characters long, e.g. a
			// 14-digit value, is replaced by a fixed fallback.
			if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
					|| imsi.length() != 15) {
				imsi = "46003";
			}
			// Sent as the version if the package lookup below fails.
			String version = "1.0.0";
			// Read with default "123", but login() only starts this task after confirming that a
			// non-empty token is stored.
			String lt = PreferenceManager.getDefaultSharedPreferences(
					mContext).getString(
					BestPayStatic.LOGINTOKEN, "123");
			try {
				PackageInfo packageInfo = mContext.getPackageManager()
						.getPackageInfo(mContext.getPackageName(), 0x00004000);
				version = packageInfo.versionName.toString();
			} catch (PackageManager.NameNotFoundException nameNotFoundException) {
				nameNotFoundException.printStackTrace();
			}

			// Flat form of name/value pairs: the method name, envelope fields with empty or
			// constant values, then client, account and device identifiers.
			List<NameValuePair> reqParams = new ArrayList<NameValuePair>();
			reqParams.add(new BasicNameValuePair("method",
					"login.tk"));

			reqParams.add(new BasicNameValuePair("ENCRYPT", ""));
			reqParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
			reqParams.add(new BasicNameValuePair("SESSIONKEY", ""));
			reqParams.add(new BasicNameValuePair("V", "000001"));
			reqParams.add(new BasicNameValuePair("SIG", ""));

			reqParams.add(new BasicNameValuePair("CHANNELID", chanelId));
			reqParams.add(new BasicNameValuePair("TYPE", "01"));
			reqParams.add(new BasicNameValuePair("LOGINTOKEN", lt));
			reqParams.add(new BasicNameValuePair("CURRENTVERSION", version));
			reqParams.add(new BasicNameValuePair("SYSTEM", "android"));
			reqParams.add(new BasicNameValuePair("SYSVERSION", sdk_release));
			reqParams.add(new BasicNameValuePair("PHONE", model));

			reqParams.add(new BasicNameValuePair("PRODUCTNO", prono));
			reqParams.add(new BasicNameValuePair("LOCATION", location));
			reqParams.add(new BasicNameValuePair("IMSI", imsi));
			reqParams.add(new BasicNameValuePair("IMEI", phoneMgr
					.getDeviceId()));
			reqParams.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
			reqParams.add(new BasicNameValuePair("WIFIMAC", Util
					.getWifiMac(mContext)));

			// After a network exception Str stays "". onPostExecute cannot parse that as JSON and
			// so reports LoginFailed("").
			String Str = "";
			try {
				Str = HttpRequest.httpRequest(BestPayStatic.URL, reqParams,
						mContext);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
			return Str;
		}

		@Override
		protected void onPostExecute(Object result) {
			// 返回内容含会话密钥，不输出
			System.out.println("result received = " + (result != null));
			if (result instanceof String) {

				// A reply equal to the timeout string resource counts as a failure without any
				// parsing.
				if (result.equals(mContext.getResources().getString(
						R.string.conntect_time_out))) {
					mLoginResult.LoginFailed("");
				} else {
					try {
						JSONObject jsonObject = new JSONObject((String) result);
						// ERRORCODE "000000" is the only success code; any other code is passed to
						// LoginFailed unchanged.
						if ("000000".equals(jsonObject
								.getString("ERRORCODE"))) {

							// Each getString throws JSONException when its key is missing. All
							// fields, ISENFORCE included, are read before anything is stored, so
							// an incomplete success reply ends in LoginFailed("") with no state
							// changed.
							String prno = jsonObject.getString("PRODUCTNO");
							String location = jsonObject.getString("LOCATION");
							String sessionkey = jsonObject
									.getString("SESSIONKEY");
							String kid = jsonObject.getString("KID");
							String publickey = jsonObject
									.getString("PUBLICEKEY");
							String kidmod = jsonObject.getString("KEYMOD");
							String accountStatus = jsonObject
									.getString("ACCOUNTSTATUS");
							String ready = jsonObject.getString("READY");
							String tips = jsonObject.getString("TIPS");

							String realnameStatus = jsonObject
									.getString("REALNAMESTATUS");

							String isActiviation = jsonObject.getString("ISACTIVATION");
							// 字段必须存在，值不使用
							jsonObject.getString("ISENFORCE");

							// ACCOUNTSTATUS "0" marks the account not open and "1" open; any other
							// value leaves the flag as it was.
							if (accountStatus.equals("0")) {// 未开户
								var.setAccountOpen(false);
							} else if (accountStatus.equals("1")) {
								var.setAccountOpen(true);
							}
							var.setRealNameStatus(realnameStatus);

							// Only product number and location go to preferences here; the session
							// and key fields are kept in ApplicationVar.
							mEditor.putString(BestPayStatic.PRODUCTNO, prno);
							mEditor.putString(BestPayStatic.LOCATION, location);
							mEditor.commit();

							var.setKid(kid);
							var.setKeyMod(kidmod);
							var.setLocation(location);
							var.setProductNo(prno);
							var.setPublicKey(publickey);
							var.setSessionKey(sessionkey);
							var.setLoginType(BestPayStatic.LOGIN_TYPE_C);

							// Navigation starts before LoginSuccess is called, so the caller's
							// success handler runs while the account-opening or activation screen
							// is being launched.
							if (accountStatus != null
									&& accountStatus.equals("0")) {

								// 跳转至开户
								Intent openAccountIntent = new Intent(mContext,
										Account_TelecomOpen.class);
								// READY and TIPS from the reply are handed to the account-opening
								// screen as extras.
								openAccountIntent.putExtra("openaccountready",
										ready);
								openAccountIntent.putExtra("openaccounttips",
										tips);

								mContext.startActivity(openAccountIntent);

							} else if (accountStatus.equals("1")) {

								// An open account with ISACTIVATION "0" leads to the activation
								// screen; any other value launches nothing.
								if (isActiviation != null
										&& isActiviation.equals("0")) {
									// 未激活，跳转至激活界面
									Intent noActivate = new Intent();
									noActivate.setClass(mContext,
											Account_TelecomActivate.class);
									mContext.startActivity(noActivate);

								}

							}

							mLoginResult.LoginSuccess();

						} else {
							mLoginResult.LoginFailed(jsonObject
									.getString("ERRORCODE"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mLoginResult.LoginFailed(""); // 反馈 登录参数无效
					}
				}
			}

			super.onPostExecute(result);

		}

	}

	/**
	 * 异网登录
	 */
	private class Login_G extends AsyncTask<Void, Void, Object> {
		/**
		 * Plain-text password, used to build the encrypted request field and re-encoded for
		 * storage on success.
		 */
		String account;
		String password;

		private Login_G(String account, String password) {
			this.account = account;
			this.password = password;
		}

		@Override
		protected Object doInBackground(Void... arg0) {

			try {
				Looper.prepare();
			} catch (RuntimeException e) {
				Logger.error("autoLogin", e.getMessage());
			}

			TelephonyManager phoneMgr = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = phoneMgr.getSubscriberId();
			if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi)
					|| imsi.length() != 15) {
				imsi = "46003";
			}

			// Starts from the common parameter list that Util.getJsonHttpParams builds for method
			// "login.pw", then appends account and device fields.
			List<NameValuePair> reqParam = Util.getJsonHttpParams(mContext,
					"login.pw", "", "");
			reqParam.add(new BasicNameValuePair("CHANNELID", Util
					.getChanel(mContext)));
			reqParam.add(new BasicNameValuePair("PRODUCTNO", account));
			PasswordEncryptor pinkeyEncrypt = new PasswordEncryptor();
			System.out.println("var.getPublicKey()====" + var.getPublicKey());
			System.out.println("var.getKeyMod()====" + var.getKeyMod());
			// Encrypted with the public key and key modulus already held in ApplicationVar, and
			// sent with the KID from there. The request therefore depends on values stored by an
			// earlier successful login reply.
			reqParam
					.add(new BasicNameValuePair("LOGINPASSWORD", pinkeyEncrypt
							.encrypt(password, "", var.getPublicKey(),
									var.getKeyMod())));
			reqParam.add(new BasicNameValuePair("KID", var.getKid()));
			reqParam.add(new BasicNameValuePair("IMSI", imsi));
			reqParam.add(new BasicNameValuePair("IMEI", phoneMgr
					.getDeviceId()));
			reqParam.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
			reqParam.add(new BasicNameValuePair("WIFIMAC", Util
					.getWifiMac(mContext)));

			String Str = "";
			try {
				Str = HttpRequest.httpRequest(BestPayStatic.URL, reqParam,
						mContext);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return Str;
		}

		@Override
		protected void onPostExecute(Object result) {
			// 返回内容含会话密钥，不输出
			System.out.println(" \u5f02\u7f51\u767b\u5f55 \u7684result received = " + (result != null));
			if (result instanceof String) {
				if (result.equals(mContext.getResources().getString(
						R.string.conntect_time_out))) {
					mLoginResult.LoginFailed("");
				} else {
					try {
						JSONObject jsonobj = new JSONObject((String) result);
						if ("000000".equals(jsonobj
								.getString("ERRORCODE"))) {

							// As in LoginToken, every field is read before anything is stored, so
							// a missing key stores nothing and ends in LoginFailed("").
							String prno = jsonobj.getString("PRODUCTNO");
							String location = jsonobj.getString("LOCATION");
							String sessionkey = jsonobj
									.getString("SESSIONKEY");
							String kid = jsonobj.getString("KID");
							String publickey = jsonobj.getString("PUBLICEKEY");
							String kidmod = jsonobj.getString("KEYMOD");

							// 字段必须存在，值不使用
							jsonobj.getString("LASTLOGIN");
							String realnameStatus = jsonobj
									.getString("REALNAMESTATUS");

							mEditor.putString(BestPayStatic.PRODUCTNO, prno);
							mEditor.putString(BestPayStatic.LOCATION, location);
							mEditor.commit();

							var.setKid(kid);
							var.setKeyMod(kidmod);
							var.setLocation(location);
							var.setProductNo(prno);
							var.setPublicKey(publickey);
							var.setSessionKey(sessionkey);
							var.setRealNameStatus(realnameStatus);
							// A successful account login always marks the account open; the token
							// path instead reads ACCOUNTSTATUS.
							var.setAccountOpen(true);
							var.setLoginType(BestPayStatic.LOGIN_TYPE_G);

							// The account and a freshly encoded password are saved only after
							// success, so the next login() in G mode can reuse them.
							mEditor.putString(BestPayStatic.G_SAVE_ACC,
									account);

							BestpayJNI jni = new BestpayJNI();
							mEditor.putString(BestPayStatic.G_SAVE_PSW,
									jni.bestpayPasswordEncode(password));
							mEditor.commit();

							mLoginResult.LoginSuccess();

						} else {
							mLoginResult.LoginFailed(jsonobj
									.getString("ERRORCODE"));
						}
					} catch (JSONException e) {
						// Parse failures report an empty code, like an unknown login type.
						mLoginResult.LoginFailed(""); // 反馈 登录参数无效
					}
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Each login() reports through these methods, synchronously from login() when saved data is
	 * unusable, otherwise from a task's onPostExecute.
	 */
	public interface LoginResult {
		void LoginSuccess();

		/**
		 * msgid is the server ERRORCODE, or "" for timeouts, unparsable or incomplete replies and
		 * an unknown login type.
		 */
		void LoginFailed(String msgid);

		void LoginDateInvalid(); // 登录参数无效 -- 需单独登录
	}

}
