/*
 * Requests an SMS authentication code from the fixed server endpoint and reports the result to the
 * given Handler. A null response gives PAY_SMSAUTHCODE_MSG_NULL. ERRORCODE 000000 gives
 * PAY_SMSAUTHCODE_OK with ERRORMSG in obj. Any other code, including a reply that fails to parse,
 * gives PAY_SMSAUTHCODE_ERROR with Util.getErrorCode in arg1 and ERRORMSG in obj. Protocol and
 * other I/O failures map to NET_ERROR and TIMEOUT.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.Util;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsAuthCodeThread implements Runnable
{
	private List<NameValuePair> params; // 发往服务端参数
	private Context context;
	private Handler handler;
	public static final int PAY_SMSAUTHCODE_OK = 11080501; // 发送成功
	public static final int PAY_SMSAUTHCODE_ERROR = 11080502; // 发送失败
	public static final int PAY_SMSAUTHCODE_MSG_NET_ERROR = 11080503; // 网络错误
	public static final int PAY_SMSAUTHCODE_MSG_TIMEOUT = 11080504; // 请求超时
	public static final int PAY_SMSAUTHCODE_MSG_NULL = 11080505; // 服务端返回数据为null

	public SmsAuthCodeThread(Context context, Handler handler,
			List<NameValuePair> params)
	{
		this.context = context;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		try
		{
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params, context);
			Message msg = new Message();
			if (response == null)
			{
				msg.what = PAY_SMSAUTHCODE_MSG_NULL;
				handler.sendMessage(msg);
			}
			else
			{
				JSONObject jsonObject = null;
				String errorcode = null;
				String errormsg = null;

				// If parsing fails, errorcode and errormsg stay null and the failure branch runs
				// with both null.
				try
				{
					jsonObject = new JSONObject(response);
					errorcode = jsonObject.getString("ERRORCODE");
					errormsg = jsonObject.getString("ERRORMSG");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				if ("000000".equals(errorcode))
				{
					msg.what = PAY_SMSAUTHCODE_OK;
					// The success message also carries the server's ERRORMSG, which the handler
					// can display.
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
				else
				{
					msg.what = PAY_SMSAUTHCODE_ERROR;
					msg.arg1 = Util.getErrorCode(errorcode);
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
			}
		}
		catch (ClientProtocolException e)
		{
			Message msg = new Message();
			msg.what = PAY_SMSAUTHCODE_MSG_NET_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			Message msg = new Message();
			msg.what = PAY_SMSAUTHCODE_MSG_TIMEOUT;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
