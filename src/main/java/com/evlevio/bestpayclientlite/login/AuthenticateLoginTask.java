/*
 * Runs the first login request off the main thread and turns the JSON reply into stored session
 * state, a screen change or a callback on the owning LoginManager. doInBackground calls
 * requestAuthentication, which collects channel, device and version details and posts them with
 * the common parameters to the authenticateLogin.ctwap action. That string then reaches
 * onPostExecute on the main thread; any network failure arrives as the R.string.conntect_time_out
 * text, which onPostExecute checks for first. Everything used comes from the owner: its context
 * (which must be a PaymentActivityReal), product number, app state, preferences editor and
 * callback.
 */
package com.evlevio.bestpayclientlite.login;

import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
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
 * 开始登录
 */
final class AuthenticateLoginTask extends AsyncTask {
	/**
	 * The owner's context is cast to PaymentActivityReal and Activity in onPostExecute, so it must be
	 * a PaymentActivityReal.
	 */
	final LoginManager owner;

	private AuthenticateLoginTask(LoginManager owner) {
		this.owner = owner;
	}

	// 供 LoginManager 创建任务
	AuthenticateLoginTask(LoginManager owner, byte marker) {
		this(owner);
	}

	/**
	 * 请求登录并获取返回值
	 */
	private Object requestAuthentication() {
		String response;
		try{
			// Looper.prepare throws a RuntimeException when the thread already has a Looper, as
			// happens when the AsyncTask pool reuses a worker thread; catching it lets the request
			// go ahead either way.
			Looper.prepare();
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		
		String channelId = Util.getChanel(this.owner.context);
		// The literal "phone" is the value of Context.TELEPHONY_SERVICE, the constant LoginTask2
		// names directly.
		TelephonyManager telephonyManager = (TelephonyManager) this.owner.context.getSystemService("phone");
		String imsi = telephonyManager.getSubscriberId();
		
		String osversion = Build.VERSION.RELEASE;
		String phone = Build.MODEL;
		// This default is sent as CURRENTVERSION only if the package lookup below throws
		// NameNotFoundException.
		String version = "1.0.0";
		try {
			PackageManager pm = this.owner.context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.owner.context.getPackageName(),
			        16384);
			version = pi.versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		List<BasicNameValuePair> params = RequestUtil.buildCommonParams(this.owner.context, "authenticateLogin.ctwap", "", "");
		params.add(new BasicNameValuePair("CHANNELID", channelId));
		params.add(new BasicNameValuePair("TYPE", "01"));
		params.add(new BasicNameValuePair("PRODUCTNO", this.owner.productNo));
		params.add(new BasicNameValuePair("LOCATION", this.owner.appState.getLocation()));
		params.add(new BasicNameValuePair("IMSI", imsi));
		params.add(new BasicNameValuePair("CURRENTVERSION", version));
		params.add(new BasicNameValuePair("SYSTEM", "Android"));
		params.add(new BasicNameValuePair("SYSVERSION", osversion));
		params.add(new BasicNameValuePair("PHONE", phone));
		params.add(new BasicNameValuePair("IMEI", telephonyManager.getDeviceId()));
		params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(this.owner.context)));

		try {

			// Both ClientProtocolException and other IOExceptions are turned into the timeout
			// text, so onPostExecute treats every network failure as a timeout; the exception
			// message is read and dropped.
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
		return requestAuthentication();
	}

	/**
	 * 后台任务执行完毕后，处理返回结果
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Log.i("info", "result length="+result.toString().length());
		// The timeout text works as a sentinel: it is shown through setPayInfo and the login fails
		// with an empty code.
		if (result.equals(this.owner.context.getResources().getString(R.string.conntect_time_out))) {
			((PaymentActivityReal) this.owner.context).setPayInfo(this.owner.context.getResources().getString(R.string.conntect_time_out));
			this.owner.callback.onLoginFailed("");
		} else {
			try {
				// A malformed reply, or any getString on a missing key, throws JSONException,
				// which the handler at the end maps to the same timeout message and empty-code
				// failure.
				JSONObject json = new JSONObject((String) result);
				json.getString("ERRORCODE");
				// Only 000000 counts as success; every other code goes to one of the two failure
				// branches below.
				if ("000000".equals(json.getString("ERRORCODE"))) {
					String issms = json.getString("ISSMS");
					
					// 自动登录
					if (issms != null && issms.equals("00")) {
						
						String productNo = json.getString("PRODUCTNO");
						String location = json.getString("LOCATION");
						String sessionKey = json.getString("SESSIONKEY");
						String kid = json.getString("KID");
						String publicKey = json.getString("PUBLICEKEY");
						String keyMod = json.getString("KEYMOD");
						// LASTLOGIN, TITLE, MSG and ISENFORCE are read only so that their absence
						// raises JSONException; their values are not kept.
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

						// Product number and location go under both the _update and _token keys,
						// and the token time is the current wall-clock millis; commit writes
						// synchronously before the in-memory app state is updated.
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
						this.owner.appState.setRealNameStatus(realNameStatus);
						this.owner.appState.setLoginType(1);
						// ACCOUNTSTATUS 0 marks the account unopened and 1 opened; any other value
						// leaves the account-open flag unchanged.
						if (accountstatus.equals("0"))
							this.owner.appState.setAccountOpen(false);
						else if (accountstatus.equals("1"))
							this.owner.appState.setAccountOpen(true);

						// 开户判断
						if ((accountstatus != null) && (accountstatus.equals("0"))) {
							// Unopened account: start Account_TelecomOpen with the READY and TIPS
							// values and finish the current activity, so onLoginSuccess is not
							// called on this path.
							Intent intent = new Intent();
							intent.setClass(this.owner.context, Account_TelecomOpen.class);
							intent.putExtra("openaccountready", openAccountReady);
							intent.putExtra("openaccounttips", openAccountTips);
							this.owner.context.startActivity(intent);
							((Activity) this.owner.context).finish();
							// 激活判断
						} else if (accountstatus.equals("1") && (isActivation != null && isActivation.equals("0"))) {
							// Opened but ISACTIVATION 0: start Account_TelecomActivate with no
							// extras and finish; again no success callback.
							Intent intent = new Intent();
							intent.setClass(this.owner.context, Account_TelecomActivate.class);
							this.owner.context.startActivity(intent);
							((Activity) this.owner.context).finish();
						} else {
							this.owner.callback.onLoginSuccess();
						}
						
					}else if(issms != null && issms.equals("01")) {//短信认证
						
						this.owner.callback.onSmsVerificationRequired();
					}
				}  else if(json.getString("ERRORCODE").equals("010036")){
						// Example: ERRORCODE 010036 with ERRORMSG m gives errCode 10036, because
						// Integer.valueOf drops the leading zero, and pay info "m(" +
						// Util.intFormatSix(10036) + ")".
						int errCode = json.has("ERRORCODE") ? Integer.valueOf(
								json.getString("ERRORCODE")).intValue() : Integer
								.valueOf("999000").intValue();
						String errMsg = json.has("ERRORMSG") ? json.getString("ERRORMSG"):"";
						((PaymentActivityReal)this.owner.context).setPayInfo(errMsg + "("+ Util.intFormatSix(errCode) + ")");
						
						// This code fails with an empty string, whereas the branch below hands the
						// formatted code to the callback.
						this.owner.callback.onLoginFailed("");
				}else {
						int errCode = json.has("ERRORCODE") ? Integer.valueOf(
								json.getString("ERRORCODE")).intValue() : Integer
								.valueOf("999000").intValue();
								
						String errMsg = json.has("ERRORMSG") ? json.getString("ERRORMSG"):"";
						((PaymentActivityReal)this.owner.context).setPayInfo(errMsg + "("+ Util.intFormatSix(errCode) + ")");
						
						// Passing Util.intFormatSix(errCode) lets the callback tell these failures
						// apart from the empty-code ones.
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
