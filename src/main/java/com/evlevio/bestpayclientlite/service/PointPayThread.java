/*
 * Posts one points-payment request to the fixed server endpoint and reports the result to the
 * given Handler. A null response is sent as what 109, and ERRORCODE 000000 as 623 with no extra
 * data. Any other code, including a reply that fails to parse, is sent as 624 with
 * Util.getErrorCode in arg1 and ERRORMSG in obj. A ClientProtocolException gives 108 and any other
 * IOException gives 107, each also logged through Logger.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Logger;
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

/**
 * 天翼积分支付处理线程
 *
 */
public class PointPayThread implements Runnable
{

	private List<NameValuePair> params; // 发往服务端参数
	private Context context;
	private Handler handler;

	public static final int POINTPAY_OK = 623; // 支付成功
	public static final int POINTPAY_ERROR = 624; // 支付失败

	public PointPayThread(Context context,
			Handler handler, List<NameValuePair> params)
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
				msg.what = 109;
				handler.sendMessage(msg);
			}
			else
			{
				JSONObject jsonObject = null;
				String errorcode = null;
				String errormsg = null;
				// On a parse failure errorcode stays null, so the reply is reported as
				// POINTPAY_ERROR.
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

					msg.what = POINTPAY_OK;
					handler.sendMessage(msg);
				}
				else
				{
					msg.what = POINTPAY_ERROR;
					msg.arg1 = Util.getErrorCode(errorcode);
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
			}
		}
		catch (ClientProtocolException e)
		{
			Message msg = new Message();
			msg.what = 108;
			handler.sendMessage(msg);
			Logger.debug("", "reponse1:" + e.toString());
			e.printStackTrace();
		}
		catch (IOException e)
		{
			Message msg = new Message();
			msg.what = 107;
			handler.sendMessage(msg);
			Logger.debug("", "reponse2:" + e.toString());
			e.printStackTrace();
		}

	}

}
