/*
 * Runs the login step that carries an auth code, on a background thread, and applies the JSON
 * reply on the main thread. requestLogin posts the product number, auth code and device
 * identifiers with the common parameters to the login.ac action, and doInBackground hands its
 * string to onPostExecute. Network failures arrive there as the R.string.conntect_time_out text
 * and are checked first. On code 000000 the reply is saved to preferences and the owner's app
 * state, and ACCOUNTSTATUS then picks the account-open screen, the activation screen or
 * onLoginSuccess; other codes show ERRORMSG and call onLoginFailed.
 */
package com.evlevio.bestpayclientlite.login;

import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.Account_TelecomActivate;
import com.evlevio.bestpayclientlite.Account_TelecomOpen;
import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行登录任务
 */
final class LoginTask2 extends AsyncTask {

	/**
	 * Sent as AUTHCODE; set once by the constructor.
	 */
	private String authCode;

	/**
	 * The owner supplies context, product number, app state, preferences editor and callback. Its
	 * context is cast to PaymentActivityReal and Activity below, so it must be a PaymentActivityReal.
	 */
	final LoginManager owner;

	private boolean done;

	/**
	 * @param authCode	执行登录任务传递的参数
	 */
	private LoginTask2(LoginManager owner, String authCode) {
		this.owner = owner;
		this.authCode = authCode;
		this.done = false;
	}

	// 供 LoginManager 创建任务
	LoginTask2(LoginManager owner, String authCode, byte marker) {
		this(owner, authCode);
	}

	/**
	 * 请求登录并获取返回值
	 */
	private Object requestLogin() {
		String response;
		try{
			// A reused pool thread already has a Looper, so prepare throws; the catch lets the
			// request continue.
			Looper.prepare();
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		
		String channelId = Util.getChanel(this.owner.context);
		TelephonyManager telephonyManager = (TelephonyManager) this.owner.context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		String imei = telephonyManager.getDeviceId();

		// Unlike the authenticateLogin.ctwap request, this one sends AUTHCODE but no LOCATION,
		// version, OS or model fields.
		List<BasicNameValuePair> params = RequestUtil.buildCommonParams(this.owner.context, "login.ac", "", "");
		params.add(new BasicNameValuePair("CHANNELID", channelId));
		params.add(new BasicNameValuePair("TYPE", "01"));
		params.add(new BasicNameValuePair("PRODUCTNO", this.owner.productNo));
		params.add(new BasicNameValuePair("AUTHCODE", this.authCode));
		params.add(new BasicNameValuePair("IMSI", imsi));
		params.add(new BasicNameValuePair("IMEI", imei));
		params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(this.owner.context)));

		try {
			// Both exception types become the timeout text, which onPostExecute compares against;
			// the exception message is read and dropped.
			response = BestPayRequest.send(Util.getUrl(this.owner.appState), params,this.owner.context);
		} catch (ClientProtocolException e) {
			e.getMessage();
			// 超时
			response = this.owner.context.getResources().getString(R.string.conntect_time_out);
		} catch (IOException e) {
			e.getMessage();
			// 超时
			response = this.owner.context.getResources().getString(R.string.conntect_time_out);
		}

		return response;
	}

	/**
	 * 执行后台任务
	 */
	@Override
	protected final Object doInBackground(Object[] args) {
		return requestLogin();
	}

	/**
	 * 后台任务执行完毕后，处理返回结果
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Log.i("info", "length=" + result.toString().length());
		// A response equal to the timeout text is shown through setPayInfo and fails the login
		// with an empty code.
		if (result.equals(this.owner.context.getResources().getString(R.string.conntect_time_out))) {
			((PaymentActivityReal) this.owner.context).setPayInfo(this.owner.context.getResources().getString(R.string.conntect_time_out));
			this.owner.callback.onLoginFailed("");
		} else {
			try {
				// Parsing errors and every getString on an absent key throw JSONException, caught
				// at the end and reported as the timeout message.
				JSONObject json = new JSONObject((String) result);
				String errorCode = json.getString("ERRORCODE");
				// Here 000000 leads straight to saving the session; unlike the
				// authenticateLogin.ctwap reply, no ISSMS check comes first.
				if ("000000".equals(json.getString("ERRORCODE"))) {

					String productNo = json.getString("PRODUCTNO");
					String location = json.getString("LOCATION");
					String sessionKey = json.getString("SESSIONKEY");
					String kid = json.getString("KID");
					String publicKey = json.getString("PUBLICEKEY");
					String keyMod = json.getString("KEYMOD");
					// These four values are read only so that their absence fails the parse.
					json.getString("LASTLOGIN");
					json.getString("TITLE");
					json.getString("MSG");
					String loginToken = json.getString("LOGINTOKEN");
					String accountstatus = json.getString("ACCOUNTSTATUS");
					String openAccountReady = json.getString("READY");
					String openAccountTips = json.getString("TIPS");
					String realNameStatus = json.getString("REALNAMESTATUS");
					String isActivation = json.getString("ISACTIVATION");
					json.getString("ISENFORCE");

					// Product number and location are stored under both the _update and _token
					// keys; commit runs before the app-state setters.
					this.owner.prefsEditor.putString("bestpay_productno_update", productNo);
					this.owner.prefsEditor.putString("bestpay_productno_token", productNo);
					this.owner.prefsEditor.putString("bestpay_location_update", location);
					this.owner.prefsEditor.putString("bestpay_location_token", location);
					this.owner.prefsEditor.putString("bestpay_logintoken", loginToken);
					this.owner.prefsEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
					this.owner.prefsEditor.commit();
					this.owner.appState.setKid(kid);
					this.owner.appState.setKeyMod(keyMod);
					this.owner.appState.setLocation(location);
					this.owner.appState.setProductNo(productNo);
					this.owner.appState.setPublicKey(publicKey);
					this.owner.appState.setSessionKey(sessionKey);
					this.owner.appState.setLoginToken(loginToken);
					this.owner.appState.setLoginType(1);
					this.owner.appState.setRealNameStatus(realNameStatus);
					// Values other than 0 or 1 leave the account-open flag as it was.
					if (accountstatus.equals("0"))
						this.owner.appState.setAccountOpen(false);
					else if (accountstatus.equals("1"))
						this.owner.appState.setAccountOpen(true);

					// 开户判断
					if ((accountstatus != null) && (accountstatus.equals("0"))) {
						// Unopened account: open Account_TelecomOpen with READY and TIPS, then
						// finish this activity instead of calling onLoginSuccess.
						Intent intent = new Intent();
						intent.setClass(this.owner.context, Account_TelecomOpen.class);
						intent.putExtra("openaccountready", openAccountReady);
						intent.putExtra("openaccounttips", openAccountTips);
						this.owner.context.startActivity(intent);
						((Activity) this.owner.context).finish();
						// 激活判断
					} else if (accountstatus.equals("1") && (isActivation != null && isActivation.equals("0"))) {
						// Opened account with ISACTIVATION 0: open Account_TelecomActivate and
						// finish, again without the success callback.
						Intent intent = new Intent();
						intent.setClass(this.owner.context, Account_TelecomActivate.class);
						this.owner.context.startActivity(intent);
						((Activity) this.owner.context).finish();
					} else {
						this.owner.callback.onLoginSuccess();
					}
					
				} else if(errorCode.equals("010037")){
					
					// Example: 010037 parses to 10036 + 1 = 10037 with the leading zero gone, and
					// pay info becomes ERRORMSG followed by Util.intFormatSix(10037) in
					// parentheses.
					int errCode = json.has("ERRORCODE") ? Integer.valueOf(
							json.getString("ERRORCODE")).intValue() : Integer
							.valueOf("999000").intValue();
				
					String errMsg = json.has("ERRORMSG") ? json.getString("ERRORMSG"):"";
					((PaymentActivityReal)this.owner.context).setPayInfo(errMsg + "("+ Util.intFormatSix(errCode) + ")");
					
					// This code fails with an empty string, so the callback cannot tell it apart
					// from a timeout.
					this.owner.callback.onLoginFailed("");
				}else {
					int errCode = json.has("ERRORCODE") ? Integer.valueOf(
											json.getString("ERRORCODE")).intValue() : Integer
											.valueOf("999000").intValue();
					String errMsg = json.has("ERRORMSG") ? json.getString("ERRORMSG"):"";
					((PaymentActivityReal)this.owner.context).setPayInfo(errMsg + "("+ Util.intFormatSix(errCode) + ")");
					

					 // Every other code passes the formatted error code on to the callback.
					 this.owner.callback.onLoginFailed(Util.intFormatSix(errCode));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				((PaymentActivityReal) this.owner.context).setPayInfo(this.owner.context.getResources().getString(R.string.conntect_time_out));

				this.owner.callback.onLoginFailed("");
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
