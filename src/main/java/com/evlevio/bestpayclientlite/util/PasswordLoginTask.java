/*
 * Logs in with an account and password on a background thread and applies the reply. requestLogin
 * gathers device identifiers, encrypts the password with the stored public key and keyMod, and
 * posts the parameters. onPostExecute then parses the JSON reply, stores the new session and key
 * data in ApplicationVar and prefs, saves the credentials for the next automatic login, and
 * reports through the owner's callback.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.crypto.rsa.PasswordEncryptor;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

 final class PasswordLoginTask extends AsyncTask {

	final LoginHelper owner;

	String account;
	String password;
	private PasswordLoginTask(LoginHelper pHelper, String pAccount,
			String pPasswd) {
		super();
		this.owner = pHelper;
		this.account = pAccount;
		this.password = pPasswd;
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor, which
	 * delegates to the private one.
	 */
	PasswordLoginTask(LoginHelper pHelper, String pAccount, String pPasswd,
			byte unused) {
		this(pHelper, pAccount, pPasswd);
	}

	private Object requestLogin() {

		// A background thread has no Looper until prepare gives it one; the RuntimeException
		// thrown when a reused pool thread already has one is logged and ignored.
		try {
			Looper.prepare();
		} catch (RuntimeException e) {
			Logger.debug("autoLogin", e.getMessage());
		}
		TelephonyManager telephonyManager = (TelephonyManager) this.owner.context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String IMSI = telephonyManager.getSubscriberId();
		// An IMSI that is missing or is not exactly 15 digits is replaced by a fixed five-digit
		// value.
		if (IMSI == null || IMSI.equals("") || !RequestUtil.isDigits(IMSI)
				|| IMSI.length() != 15)
			IMSI = "46003";
		String IMEI = telephonyManager.getDeviceId();
		String session = "";

		List<BasicNameValuePair> params = RequestUtil.buildCommonParams(this.owner.context,
				"login.pw", session, "");
		String CHANNELID = RequestUtil.getChannelCode(this.owner.context);
		params.add(new BasicNameValuePair("CHANNELID", CHANNELID));

		params.add(new BasicNameValuePair("PRODUCTNO", account));

		new PasswordEncryptor();
		System.out.println("var.getPublickey()====" + this.owner.appVar.getPublicKey());
		System.out.println("var.getKeymod()====" + this.owner.appVar.getKeyMod());
		// Uses the public key and keyMod last stored in prefs, each empty when none were saved.
		String ret = PasswordEncryptor.encrypt(password, "", this.owner.appVar.getPublicKey(),
				this.owner.appVar.getKeyMod());
		params.add(new BasicNameValuePair("LOGINPASSWORD", ret));

		params.add(new BasicNameValuePair("KID", this.owner.appVar.getKid()));

		params.add(new BasicNameValuePair("IMSI", IMSI));
		params.add(new BasicNameValuePair("IMEI", IMEI));
		params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		params.add(new BasicNameValuePair("WIFIMAC", RequestUtil.getMacAddress2(owner.context)));

		// Stays empty if the request throws; an empty result later fails JSON parsing and is
		// reported as an error.
		String result = "";

		try {
			String url = "https://client.pay.example/MEPF_INF2/httppost";
			result = RequestSender.sendRequest(url, params, owner.context);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		System.out.println(" \u5f02\u7f51\u767b\u5f55 \u7684result = " + (result == null ? "null" : "<redacted>"));
		if (result instanceof String) {
			// A result equal to the connection-timeout string resource is treated as a failed
			// request.
			if (result.equals(this.owner.context.getResources().getString(R.string.conntect_time_out))) {
				this.owner.callback.onError();
			} else {
				try {
					JSONObject rJsonObject = new JSONObject(
							(String) result);

					// getString throws JSONException for any missing key, so a reply that lacks
					// one of these fields reports onError even with ERRORCODE 000000.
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
						String lastLogin = rJsonObject
								.getString("LASTLOGIN");
						String realName = rJsonObject.getString("REALNAMESTATUS");
						
						// The _update copies go through the owner's shared editor, while the
						// ApplicationVar setters below commit through their own editors.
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
						this.owner.appVar.setRealNameStatus(realName);
						this.owner.appVar.setAccountOpen(true);

						// Login type 2 makes the next LoginHelper.login use the saved account and
						// password; this runs after login has already reset the type to 0.
						this.owner.appVar.setLoginType(2);

						this.owner.editor.putString("G_Save_Acc", this.account);

						BestpayJNI jniHelper = new BestpayJNI();
						// The password is saved encoded so that LoginHelper can decode it for the
						// next automatic login.
						this.owner.editor.putString("G_Save_Psw", jniHelper.bestpayPasswordEncode(this.password));
						this.owner.editor.commit();
						
						this.owner.callback.onSuccess();
					} else {
						this.owner.callback.onError();
					}
				} catch (JSONException jsonException) {
					this.owner.callback.onError();
				}

			}

		}
		super.onPostExecute(result);
	}
}
