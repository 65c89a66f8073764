/*
 * Sends one payment-result query to the fixed server endpoint and reports the outcome to the given
 * Handler as a single message. A null response gives 631; ERRORCODE 000000 gives 627; any other
 * code, or a reply that fails to parse, gives 628 with the code mapped by Util.getErrorCode in
 * arg1. Both 627 and 628 carry type in arg2 and ERRORMSG in obj. ClientProtocolException gives
 * 629, and any other IOException gives 630.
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

/**
 * 查询支付是否成功线程
 *
 */
public class PayQueryResultThread implements Runnable
{

	private List<NameValuePair> params; // 发往服务端参数
	private Context context;
	private Handler handler;

	public static final int PAYQUERYRESULT_OK = 627; // 查询成功
	public static final int PAYQUERYRESULT_ERROR = 628; // 查询失败
	public static final int PAYQUERY_MSG_NET_ERROR = 629; // 网络错误
	public static final int PAYQUERY_MSG_TIMEOUT = 630; // 请求超时
	public static final int PAYQUERY_MSG_NULL = 631; // 服务端返回数据为null
	
	/**
	 * Echoed back in arg2 so the handler can tell queries apart; it stays 0 when the
	 * three-argument constructor is used.
	 */
	private int type;

	public PayQueryResultThread(Context context, Handler handler,
			List<NameValuePair> params)
	{
		this.context = context;
		this.params = params;
		this.handler = handler;
	}
	
	public PayQueryResultThread(Context context, Handler handler,
			List<NameValuePair> params, int type)
	{
		this.context = context;
		this.params = params;
		this.handler = handler;
		this.type = type;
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
				msg.what = PAYQUERY_MSG_NULL;
				handler.sendMessage(msg);
			}
			else
			{
				JSONObject jsonObject = null;
				String errorcode = null;
				String errormsg = null;

				// A parse failure leaves errorcode null, which falls into the failure branch
				// below; a missing ERRORMSG alone still keeps an already read ERRORCODE.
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

					msg.what = PAYQUERYRESULT_OK;
					msg.arg2 = type;
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
				else
				{
					System.out.println("errorcode == " + errorcode);
					System.out.println("errormsg == " + errormsg);
					msg.what = PAYQUERYRESULT_ERROR;
					// Util.getErrorCode receives null when the reply could not be parsed.
					msg.arg1 = Util.getErrorCode(errorcode);
					msg.arg2 = type;
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
			}
		}
		catch (ClientProtocolException e)
		{
			Message msg = new Message();
			msg.what = PAYQUERY_MSG_NET_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
		catch (IOException e)
		{
			Message msg = new Message();
			msg.what = PAYQUERY_MSG_TIMEOUT;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

}
