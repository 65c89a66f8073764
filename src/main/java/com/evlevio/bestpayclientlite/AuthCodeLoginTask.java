/*
 * Logs in with an SMS verification code. doInBackground sends a "login.ac" request carrying the
 * code, the product number and device identifiers, and onPostExecute parses the JSON reply on the
 * UI thread. On success it stores the product number, location and login token in the activity's
 * preferences and in appVar, may open the account-opening or activation screen, and then calls
 * onLoginSuccess. On failure it sets activity.errorMessage and shows an error dialog. onPreExecute
 * shows the progress dialog and onPostExecute removes it, so both must keep using the same dialog
 * id.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclientlite.network.ProxyRequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AuthCodeLoginTask extends AsyncTask
{
	private String authCode;

	private boolean autoLogin;

	final PaymentActivityReal activity;

	private Object requestAuthLogin()
	{
		try
		{
			// Looper.prepare throws a RuntimeException when the thread already has a Looper. That
			// happens when AsyncTask reuses a pooled worker thread, so the exception is swallowed.
			Looper.prepare();
		} catch (RuntimeException e)
		{

		}

		String channelId = RequestUtil.getChannelCode(this.activity);

		TelephonyManager tel = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tel.getSubscriberId();

		// The fields below are appended to the list returned for "login.ac", so that helper must
		// return a modifiable list.
		List nameValuePair = RequestUtil.buildCommonParams(this.activity, "login.ac", "", "");
		nameValuePair.add(new BasicNameValuePair("CHANNELID", channelId));
		nameValuePair.add(new BasicNameValuePair("TYPE", "01"));// 类型：01：登录
		nameValuePair.add(new BasicNameValuePair("PRODUCTNO", this.activity.productNo));
		nameValuePair.add(new BasicNameValuePair("AUTHCODE", this.authCode));// 短信验证码
		nameValuePair.add(new BasicNameValuePair("IMSI", imsi));
		nameValuePair.add(new BasicNameValuePair("IMEI", tel.getDeviceId()));
		nameValuePair.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		nameValuePair.add(new BasicNameValuePair("WIFIMAC", RequestUtil.getMacAddress2(this.activity)));

		String result = null;
		try
		{
			String requestUrl = RequestUtil.getPostUrl(this.activity.appVar);
			// A ClientProtocolException or IOException becomes the conntect_time_out string.
			// onPostExecute compares the result against that string to tell a connection failure
			// from a server reply.
			result = ProxyRequestSender.sendRequest(nameValuePair, this.activity);
		} catch (ClientProtocolException e)
		{
			e.getMessage();
			result = this.activity.getResources().getString(R.string.conntect_time_out);
		} catch (IOException e)
		{
			e.getMessage();
			result = this.activity.getResources().getString(R.string.conntect_time_out);
		}

		return result;
	}

	protected final Object doInBackground(final Object... params)
	{
		return requestAuthLogin();
	}

	protected final void onPostExecute(final Object result)
	{
		this.activity.removeDialog(20131122);
		// Any result other than the conntect_time_out text is parsed as JSON. A body that is not
		// valid JSON falls into the JSONException branch and shows login_failed.
		if (!((String) result).equals(this.activity.getResources().getString(R.string.conntect_time_out)))
		{
			try
			{
				JSONObject retJB = new JSONObject((String) result);
				String errCode = retJB.getString("ERRORCODE");
				// Every field is read with getString before anything is stored, and getString
				// throws JSONException for a missing key. So a success reply lacking any of these
				// fields, including the discarded LASTLOGIN, TITLE and MSG, saves nothing and
				// shows login_failed.
				if ("000000".equals(retJB.getString("ERRORCODE")))
				{
					// 成功
					String productNumber = retJB.getString("PRODUCTNO");
					String location = retJB.getString("LOCATION");
					String sessionKey = retJB.getString("SESSIONKEY");
					String kid = retJB.getString("KID");
					String publicKey = retJB.getString("PUBLICEKEY");
					String keyMod = retJB.getString("KEYMOD");
					retJB.getString("LASTLOGIN");
					retJB.getString("TITLE");
					retJB.getString("MSG");
					String loginToken = retJB.getString("LOGINTOKEN");
					String ACCOUNTSTATUS = retJB.getString("ACCOUNTSTATUS");
					String READY = retJB.getString("READY");
					String TIPS = retJB.getString("TIPS");
					// 实名制用户状态
					String realNameStatus = retJB.getString("REALNAMESTATUS");
					String isActivation = retJB.getString("ISACTIVATION");
					String isForce = retJB.getString("ISENFORCE");
					// Product number and location are saved under both the "_update" and the
					// "_token" keys; LoginTokenTask later reads the "_token" pair back. The login
					// token is stamped with the current time in milliseconds.
					this.activity.prefEditor.putString("bestpay_productno_update", productNumber);
					this.activity.prefEditor.putString("bestpay_productno_token", productNumber);
					this.activity.prefEditor.putString("bestpay_location_update", location);
					this.activity.prefEditor.putString("bestpay_location_token", location);
					this.activity.prefEditor.putString("bestpay_logintoken", loginToken);
					this.activity.prefEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());

					this.activity.prefEditor.commit();

					// appVar keeps the key material for later requests; PasswordLoginTask, for
					// one, encrypts with the public key, key mod and kid stored here.
					this.activity.appVar.setKid(kid);
					this.activity.appVar.setKeyMod(keyMod);
					this.activity.appVar.setLocation(location);
					this.activity.appVar.setProductNo(productNumber);
					this.activity.appVar.setPublicKey(publicKey);
					this.activity.appVar.setSessionKey(sessionKey);
					// 登录token
					this.activity.appVar.setBestpayLoginToken(loginToken);
					// 类型：1：电信用户；2：异网用户
					this.activity.appVar.setLoginType(1);
					this.activity.appVar.setRealNameStatus(realNameStatus);
					// 判断电信用户是否开通翼支付
					if (ACCOUNTSTATUS.equals("0"))
					{
						this.activity.appVar.setAccountOpen(false);
					} else if (ACCOUNTSTATUS.equals("1"))
					{
						this.activity.appVar.setAccountOpen(true);
					}
					// 是否开通
					if (ACCOUNTSTATUS != null && ACCOUNTSTATUS.equals("0"))
					{
						// ACCOUNTSTATUS 0:未开户 1:已开户
						// ISACTIVATION 1:已激活 0:未激活
						Intent intent = new Intent();
						intent.setClass(activity, Account_TelecomOpen.class);
						// READY and TIPS are passed through to the opening screen unchanged.
						intent.putExtra("openaccountready", READY);
						intent.putExtra("openaccounttips", TIPS);
						activity.startActivityForResult(intent, 3);
					} else if (ACCOUNTSTATUS.equals("1") && isActivation != null && isActivation.equals("0"))
					{
						Intent intent = new Intent();
						intent.setClass(activity, Account_TelecomActivate.class);
						activity.startActivityForResult(intent, 3);
					}
					// onLoginSuccess runs on every success path, including right after one of the
					// screens above is started with request code 3. It does not wait for that
					// screen's result.
					activity.onLoginSuccess();

				} else if (errCode.equals("010037"))
				{
					// Code "010037" gets its own dialog id. Its text is built like the generic
					// branch: ERRORMSG "X" with code 010037 gives "X(010037)".
					this.activity.errorMessage = retJB.getString("ERRORMSG") + "(" + errCode + ")";
					this.activity.showDialog(2013112503);
				} else
				{
					this.activity.errorMessage = retJB.getString("ERRORMSG") + "(" + errCode + ")";
					this.activity.showDialog(2013112502);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				this.activity.errorMessage = this.activity.getString(R.string.login_failed);
				this.activity.showDialog(2013112502);
			}
		} else
		{
			// A connection failure shows login_failed2, distinct from the login_failed text used
			// for unparsable replies.
			this.activity.errorMessage = this.activity.getString(R.string.login_failed2);
			this.activity.showDialog(2013112502);

		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showDialog(20131122);
	}

	private AuthCodeLoginTask(final PaymentActivityReal activity, final String authCode,
		final boolean autoLogin)
	{
		super();
		this.activity = activity;
		this.authCode = authCode;
		this.autoLogin = autoLogin;
	}

	/**
	 * The byte parameter is never read; it only gives this package-visible constructor a different
	 * signature from the private one it delegates to.
	 */
	AuthCodeLoginTask(final PaymentActivityReal activity, final String authCode,
		final boolean autoLogin, final byte ignored)
	{
		this(activity, authCode, autoLogin);
	}
}
