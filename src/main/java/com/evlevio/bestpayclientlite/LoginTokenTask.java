/*
 * Logs in again using the product number and location that an earlier successful login saved under
 * the "_token" preference keys. doInBackground builds the parameters through
 * RequestParams.buildLoginParams and sends them. onPreExecute shows the progress dialog and the
 * confirmDialog2 message, and onPostExecute parses the reply. On success it refreshes preferences
 * and appVar much like the code login, but it writes only the token's timestamp, not a login
 * token. On failure it sets activity.errorText rather than errorMessage and shows its own error
 * dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.evlevio.bestpayclientlite.network.ProxyRequestSender;
import com.evlevio.bestpayclientlite.util.RequestParams;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求登录
 * 
 */
final class LoginTokenTask extends AsyncTask
{
	final PaymentActivityReal activity;

	/**
	 * 请求登录
	 */
	private Object requestLoginToken()
	{
		// 初始化Looper
		try
		{
			// Swallowed for the same reason as in the other login tasks: a reused worker thread
			// already has a Looper, so prepare throws.
			Looper.prepare();
		} catch (RuntimeException e)
		{
		}
		
		// Missing keys default to an empty string, and no local check stops the request when
		// either value is empty.
		String PRODUCTNO = this.activity.prefs.getString("bestpay_productno_token", "");
		String LOCATION = this.activity.prefs.getString("bestpay_location_token", "");

		RequestParams params = new RequestParams();
		List nameValuePair = 
			params.buildLoginParams(this.activity, PRODUCTNO, LOCATION);
		String result = null;
		try
		{
			// Connection errors become the conntect_time_out text, which onPostExecute uses as its
			// failure marker.
			result = ProxyRequestSender.sendRequest(nameValuePair, this.activity);
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
			result = activity.getResources().getString(R.string.conntect_time_out);
		} catch (IOException e)
		{
			e.printStackTrace();
			result = activity.getResources().getString(R.string.conntect_time_out);
		}

		return result;
	}

	protected final Object doInBackground(final Object... params)
	{
		return requestLoginToken();
	}

	protected final void onPostExecute(final Object result)
	{
		activity.dismissDialog(20131122);
		String errMsg = "";
		// A result that is not a String, such as null, skips every branch. The progress dialog is
		// closed and no message is shown.
		if (result instanceof String)
		{
			if (!((String) result).equals(activity.getResources().getString(R.string.conntect_time_out)))
			{
				try
				{
					JSONObject retJB = new JSONObject((String) result);
					// All fields are read before any is stored, so a missing key throws
					// JSONException and nothing is saved.
					if ("000000".equals(retJB.getString("ERRORCODE")))
					{
						String PRODUCTNO = retJB.getString("PRODUCTNO");
						String LOCATION = retJB.getString("LOCATION");
						String SESSIONKEY = retJB.getString("SESSIONKEY");
						String KID = retJB.getString("KID");
						String PUBLICEKEY = retJB.getString("PUBLICEKEY");
						String KEYMOD = retJB.getString("KEYMOD");
						String LASTLOGIN = retJB.getString("LASTLOGIN");
						String TITLE = retJB.getString("TITLE");
						String MSG = retJB.getString("MSG");
						String ACCOUNTSTATUS = retJB.getString("ACCOUNTSTATUS");
						String READY = retJB.getString("READY");
						String TIPS = retJB.getString("TIPS");
						
						String realNameStatus = retJB.getString("REALNAMESTATUS");
						String isActivation = retJB.getString("ISACTIVATION");
						String isForce = retJB.getString("ISENFORCE");

						this.activity.prefEditor.putString("bestpay_productno_update", PRODUCTNO);
						this.activity.prefEditor.putString("bestpay_productno_token", PRODUCTNO);
						this.activity.prefEditor.putString("bestpay_location_update", LOCATION);
						this.activity.prefEditor.putString("bestpay_location_token", LOCATION);
						// The timestamp is renewed here, while the stored login token itself is
						// left unchanged.
						this.activity.prefEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
						this.activity.prefEditor.commit();

						this.activity.appVar.setKid(KID);
						this.activity.appVar.setKeyMod(KEYMOD);
						this.activity.appVar.setLocation(LOCATION);
						this.activity.appVar.setProductNo(PRODUCTNO);
						this.activity.appVar.setPublicKey(PUBLICEKEY);
						this.activity.appVar.setSessionKey(SESSIONKEY);
						// 类型：1：电信用户；2：异网用户
						this.activity.appVar.setLoginType(1);
						this.activity.appVar.setRealNameStatus(realNameStatus);
						if (ACCOUNTSTATUS.equals("0"))
						{// 0，没有开通翼支付账户，提示开户
							this.activity.appVar.setAccountOpen(false);
						} else if (ACCOUNTSTATUS.equals("1"))
						{
							this.activity.appVar.setAccountOpen(true);
						}
						// 判断电信用户是否开通翼支付
						if (ACCOUNTSTATUS != null && ACCOUNTSTATUS.equals("0"))
						{
							// ACCOUNTSTATUS 0:未开户
							Intent intent = new Intent();
							intent.setClass(this.activity, Account_TelecomOpen.class);
							intent.putExtra("openaccountready", READY);
							intent.putExtra("openaccounttips", TIPS);
							activity.startActivityForResult(intent, 3);
						} else if (ACCOUNTSTATUS.equals("1") && isActivation != null && isActivation.equals("0"))
						{
							// ACCOUNTSTATUS 1:已开户
							// ISACTIVATION 0:未激活
							Intent intent = new Intent();
							intent.setClass(this.activity, Account_TelecomActivate.class);
							activity.startActivityForResult(intent, 3);
						}
						// onLoginSuccess runs right after either account screen is started,
						// without waiting for its result.
						this.activity.onLoginSuccess();
					} else
					{
						// For example, ERRORMSG "Session expired" with ERRORCODE "010001" gives
						// "Session expired(010001)".
						errMsg = retJB.getString("ERRORMSG");
						errMsg += "(" + retJB.getString("ERRORCODE") + ")";
						this.activity.errorText = errMsg;
						activity.showDialog(2013112504);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
					errMsg = activity.getString(R.string.login_token_failed);
					this.activity.errorText = errMsg;
					activity.showDialog(2013112504);
				}
			} else
			{
				errMsg = activity.getString(R.string.login_token_failed);
				this.activity.errorText = errMsg;
				activity.showDialog(2013112504);
			}
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showDialog(20131122);

		// confirmDialog2 is shown only when it exists and is hidden. If it is already visible,
		// only its text is switched to login_msg; if it is null, it is left alone.
		if ((activity.confirmDialog2 != null) && (!activity.confirmDialog2.isShowing()))
		{
			activity.confirmDialog2.setMessage(R.string.login_msg);
			activity.confirmDialog2.show();
		} else if (activity.confirmDialog2 != null)
		{
			activity.confirmDialog2.setMessage(R.string.login_msg);
		}
	}

	private LoginTokenTask(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte parameter is never read; it only separates this constructor's signature from the
	 * private one.
	 */
	LoginTokenTask(final PaymentActivityReal activity, final byte ignored)
	{
		this(activity);
	}
}
