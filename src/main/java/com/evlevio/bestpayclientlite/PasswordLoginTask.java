/*
 * Logs in with an account and password. The password is encrypted with the public key, key mod and
 * kid already held in appVar and sent in a "login.pw" request along with device identifiers; the
 * JSON reply is handled on the UI thread. On success it stores the returned keys in appVar with
 * login type 2 and saves product number and location only under the "_update" preference keys. It
 * can also remember the account and an encoded password. The progress dialog is raised in the
 * constructor rather than in onPreExecute, so it appears as soon as the task is created, even if
 * execute is never called.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.crypto.rsa.PasswordEncryptor;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PasswordLoginTask extends AsyncTask
{
	/**
	 * Both values stay on the task because onPostExecute reuses them when saving credentials.
	 */
	String account;
	String password;
	final PaymentActivityReal activity;

	private Object requestPasswordLogin()
	{
		try
		{
			Looper.prepare();
		} catch (RuntimeException e)
		{
		}
		// "phone" is the value of Context.TELEPHONY_SERVICE.
		TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService("phone");
		String imsi = telephonyManager.getSubscriberId();
		// An IMSI is kept only if it is exactly 15 digits. Null, empty, non-digit or wrong-length
		// values, such as "12345", are replaced by a fixed default.
		if ((imsi == null) || (imsi.equals("")) || (!RequestUtil.isDigits(imsi)) || (imsi.length() != 15))
		{
			imsi = "46003";
		}
		// 组装参数
		List nameValuePair = RequestUtil.buildCommonParams(this.activity, "login.pw", "", "");
		nameValuePair.add(new BasicNameValuePair("CHANNELID", RequestUtil.getChannelCode(this.activity)));
		nameValuePair.add(new BasicNameValuePair("PRODUCTNO", this.account));
		// 加密密码
		PasswordEncryptor encryptor = new PasswordEncryptor();
		// The key material comes straight from appVar, so appVar must already hold the public key,
		// key mod and kid, for example from the success branch of an earlier login task.
		String passWordEncrypted = encryptor.encrypt(this.password, "", this.activity.appVar.getPublicKey(),
			this.activity.appVar.getKeyMod());
		nameValuePair.add(new BasicNameValuePair("LOGINPASSWORD", passWordEncrypted));
		nameValuePair.add(new BasicNameValuePair("KID", this.activity.appVar.getKid()));
		nameValuePair.add(new BasicNameValuePair("IMSI", imsi));
		nameValuePair.add(new BasicNameValuePair("IMEI", telephonyManager.getDeviceId()));
		nameValuePair.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
		nameValuePair.add(new BasicNameValuePair("WIFIMAC", RequestUtil.getMacAddress2(this.activity)));

		// 发送请求
		String result = null;
		try
		{
			// This task posts through RequestSender to the URL from getPostUrl; a transport error
			// becomes the conntect_time_out marker.
			result = RequestSender.sendRequest(RequestUtil.getPostUrl(this.activity.appVar), nameValuePair,
				this.activity);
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

	@Override
	protected final Object doInBackground(final Object... params)
	{
		return requestPasswordLogin();
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		this.activity.dismissDialog(20131122);
		String errMsg = "";
		if (result instanceof String)
		{
			if (!((String) result).equals(this.activity.getResources().getString(R.string.conntect_time_out)))
			{
				try
				{
					JSONObject retJB = new JSONObject((String) result);
					String errCode = retJB.getString("ERRORCODE");
					// All fields are read before anything is written, so a missing key throws
					// JSONException, saves nothing and shows login_failed.
					if ("000000".equals(retJB.getString("ERRORCODE")))
					{
						String productNumber = retJB.getString("PRODUCTNO");
						String location = retJB.getString("LOCATION");
						String sessionKey = retJB.getString("SESSIONKEY");
						String kid = retJB.getString("KID");
						String publicKey = retJB.getString("PUBLICEKEY");
						String keyMod = retJB.getString("KEYMOD");
						String lastLogin = retJB.getString("LASTLOGIN");
						String realNameStatus = retJB.getString("REALNAMESTATUS");
						// 异网用户配置
						this.activity.prefEditor.putString("bestpay_productno_update", productNumber);
						this.activity.prefEditor.putString("bestpay_location_update", location);
						this.activity.prefEditor.commit();
						this.activity.appVar.setKid(kid);
						this.activity.appVar.setKeyMod(keyMod);
						this.activity.appVar.setLocation(location);
						this.activity.appVar.setProductNo(productNumber);
						this.activity.appVar.setPublicKey(publicKey);
						this.activity.appVar.setSessionKey(sessionKey);
						this.activity.appVar.setRealNameStatus(realNameStatus);
						// 类型：1：电信用户；2：异网用户
						this.activity.appVar.setLoginType(2);
						// On this path the account is marked open whatever the reply contains.
						this.activity.appVar.setAccountOpen(true);
						// 记住账号
						if (activity.isSmsVerified)
						{
							this.activity.prefEditor.putString("G_Save_Acc", account);
						}
						// 是否保存密码
						if (activity.isCardSaved)
						{
							// ---对密码进行加密---start---
							BestpayJNI tpinJni_manager = new BestpayJNI();
							String passString = tpinJni_manager.bestpayPasswordEncode(password);
							activity.prefEditor.putString("G_Save_Psw", passString);
							// ---对密码进行加密---end---
						}
						// This second commit saves the remembered account and password; the first
						// commit already saved product number and location.
						this.activity.prefEditor.commit();
						activity.onLoginSuccess();
					} else
					{// 异网登录失败
						errMsg = retJB.getString("ERRORMSG");
						errMsg += "(" + errCode + ")";
						this.activity.errorMessage = errMsg;
						this.activity.showDialog(2013112502);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					errMsg = this.activity.getString(R.string.login_failed);
					this.activity.errorMessage = errMsg;
					this.activity.showDialog(2013112502);
				}
			} else
			{
				// 连接异常
				errMsg = this.activity.getString(R.string.login_failed2);
				this.activity.errorMessage = errMsg;
				this.activity.showDialog(2013112502);
			}
		}
		super.onPostExecute(result);
	}

	private PasswordLoginTask(PaymentActivityReal activity, String pAccount, String pPassword)
	{
		super();
		this.activity = activity;
		this.account = pAccount;
		this.password = pPassword;
		this.activity.showDialog(20131122);
	}

	/**
	 * The byte parameter is never read; it only distinguishes this constructor from the private
	 * one.
	 */
	PasswordLoginTask(PaymentActivityReal activity, String pAccount, String pPassword, byte ignored)
	{
		this(activity, pAccount, pPassword);
	}

}
