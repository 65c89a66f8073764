/*
 * Runs the token-based login in the background and applies the answer on the UI thread.
 * requestLogin posts LoginParams built from the number and location saved in preferences, and
 * replaces network failures with the timeout string, which onPostExecute recognises. A "000000"
 * answer is copied into preferences and the shared ApplicationVar, then opens an account screen,
 * opens an activation screen or calls onNextStep. Any other code is shown and reported through
 * onLoginFailed.
 */
package com.evlevio.bestpayclientlite.login;

import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.evlevio.bestpayclientlite.Account_TelecomActivate;
import com.evlevio.bestpayclientlite.Account_TelecomOpen;
import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.LoginParams;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends AsyncTask {

	final LoginManager owner;

	LoginTask(LoginManager outer) {
		owner = outer;
	}

	private Object requestLogin() {

		try {
			// Looper.prepare throws a RuntimeException if the worker thread already has a looper,
			// as a reused pool thread can; that is ignored so the request still goes out.
			Looper.prepare();
		} catch (RuntimeException e) {
		}

		// These are the same preference keys a successful answer writes below.
		String productNo = owner.prefs
				.getString("bestpay_productno_token", "");
		String location = owner.prefs.getString("bestpay_location_token", "");
		new LoginParams();
		List params = LoginParams.buildLoginParams(owner.context, productNo,
				location);

		Object result;
		try {
			result = BestPayRequest.send(
					"https://api.wallet.example:8091/MEPF_INF2/httppost",
					params, owner.context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = owner.context.getResources().getString(
					R.string.conntect_time_out);
		} catch (IOException e) {
			e.printStackTrace();
			result = owner.context.getResources().getString(
					R.string.conntect_time_out);
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		// the login answer carries the session key, so it is not written to the log
		System.out.println("result received");
		Log.i("info", "result received");

		int errorCode;
		// Only String results are handled; when send returned null, nothing is shown and no
		// callback fires.
		if (result instanceof String) {
			// set once the server answer has been handled; otherwise a timeout is reported
			boolean handled = false;
			if (!result.equals(owner.context.getResources().getString(
					R.string.conntect_time_out))) {
				try {
					JSONObject jsonRet = new JSONObject((String) result);
					// Every key read below must be present, including ones not used afterwards; a
					// single missing key throws, leaves handled false and turns the success into a
					// timeout report.
					if ("000000".equals(jsonRet.getString("ERRORCODE"))) {
						String productNo = jsonRet.getString("PRODUCTNO");
						String location = jsonRet.getString("LOCATION");
						String sessionKey = jsonRet.getString("SESSIONKEY");
						String kid = jsonRet.getString("KID");
						String publicKey = jsonRet.getString("PUBLICEKEY");
						String keyMod = jsonRet.getString("KEYMOD");
						String lastLogin = jsonRet.getString("LASTLOGIN");
						String title = jsonRet.getString("TITLE");
						String msg = jsonRet.getString("MSG");
						String accountStatus = jsonRet.getString("ACCOUNTSTATUS");
						String ready = jsonRet.getString("READY");
						String tips = jsonRet.getString("TIPS");
						String realNameStatus = jsonRet.getString("REALNAMESTATUS");
						String isActivation = jsonRet.getString("ISACTIVATION");
						String isEnforce = jsonRet.getString("ISENFORCE");

						// Product number and location go under both the _update and _token keys
						// and the token time is stamped; startLogin and requestLogin read the
						// _token keys.
						owner.prefsEditor.putString("bestpay_productno_update",
								productNo);
						owner.prefsEditor.putString("bestpay_productno_token",
								productNo);
						owner.prefsEditor.putString("bestpay_location_update",
								location);
						owner.prefsEditor.putString("bestpay_location_token",
								location);
						owner.prefsEditor.putLong("bestpay_logintoken_time",
								System.currentTimeMillis());
						owner.prefsEditor.commit();

						owner.appState.setKid(kid);
						owner.appState.setKeyMod(keyMod);
						owner.appState.setLocation(location);
						owner.appState.setProductNo(productNo);
						owner.appState.setPublicKey(publicKey);
						owner.appState.setSessionKey(sessionKey);
						owner.appState.setLoginType(1);
						owner.appState.setRealNameStatus(realNameStatus);
						// Status "0" marks the account closed and "1" open; any other value leaves
						// the flag as it was.
						if (accountStatus.equals("0")) {
							owner.appState.setAccountOpen(false);
						} else if (accountStatus.equals("1")) {
							owner.appState.setAccountOpen(true);
						}

						// Status "0" opens the account-opening screen with READY and TIPS, and
						// status "1" with ISACTIVATION "0" opens the activation screen. Both
						// finish the current activity without calling the callback; every other
						// case continues with onNextStep.
						if (accountStatus != null && accountStatus.equals("0")) {
							Intent intent = new Intent();
							intent.setClass(owner.context, Account_TelecomOpen.class);
							intent.putExtra("openaccountready", ready);
							intent.putExtra("openaccounttips", tips);
							owner.context.startActivity(intent);
							((Activity) owner.context).finish();
						} else if (((accountStatus.equals("1"))) && (isActivation != null)
								&& (isActivation.equals("0"))) {
							Intent intent = new Intent();
							intent.setClass(owner.context,
									Account_TelecomActivate.class);
							owner.context.startActivity(intent);
							((Activity) owner.context).finish();
						} else {
							owner.callback.onNextStep();
						}
					} else {
						// Integer.valueOf drops leading zeros, so "010036" becomes 10036, and the
						// text shown and reported is Util.intFormatSix's rendering of that number.
						if (jsonRet.has("ERRORCODE")) {
							errorCode = Integer.valueOf(jsonRet
									.getString("ERRORCODE"));
						} else {
							errorCode = Integer.valueOf("999000");
						}
						String errorMsg;
						if (jsonRet.has("ERRORMSG")) {
							errorMsg = jsonRet.getString("ERRORMSG");
						} else {
							errorMsg = "";
						}
						((PaymentActivityReal) owner.context).setPayInfo(errorMsg + "("
								+ Util.intFormatSix(errorCode) + ")");
						owner.callback.onLoginFailed(Util
								.intFormatSix(errorCode));
					}
					handled = true;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Covers the timeout string and any unparsable body or missing key: the timeout
			// message is shown and onLoginFailed gets an empty code.
			if (!handled) {
				((PaymentActivityReal) owner.context).setPayInfo(owner.context
						.getResources().getString(R.string.conntect_time_out));
				owner.callback.onLoginFailed("");
			}
		}

		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
