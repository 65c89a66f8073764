/*
 * Posts the payment parameters to a fixed HTTPS endpoint and turns the JSON reply into one Handler
 * message. A null reply gives MSG_RESPONSE_NULL, and ERRORCODE "000000" gives WAPPAY_OK with
 * BANKURL in obj. Any other code gives WAPPAY_ERROR with Util.getErrorCode's result in arg1 and
 * ERRORMSG in obj. Both result messages echo waptype in arg2.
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

public class WapPayThread implements Runnable {

	private Context context;  

	private Handler handler;

	private List<NameValuePair> params;

	public static final int WAPPAY_OK = 625;

	public static final int WAPPAY_ERROR = 626;

	public static final int MSG_NET_ERROR = 6477;

	public static final int MSG_TIMEOUT = 6478;

	public static final int MSG_RESPONSE_NULL = 6479;

	/**
	 * Not read here; it is only copied into arg2 so the handler can tell flows apart.
	 */
	private int waptype;
	
	public WapPayThread(Context cxt, Handler handler,
			List<NameValuePair> params,int waptype) {
		this.context = cxt;

		this.params = params;
		this.handler = handler;
		this.waptype = waptype;
	}

	@Override
	public void run() {

		try {
			String responsetext = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params, context);

			Message message = new Message();
			if (responsetext == null) {
				message.what = MSG_RESPONSE_NULL;
				handler.sendMessage(message);
			} else {

				String errorcode = null;
				String errormsg = null;

				JSONObject jsonObject = null;
				// If the reply is not JSON, errorcode stays null and the error branch runs with a
				// null message. If ERRORMSG alone is missing, errorcode is already set.
				try {
					jsonObject = new JSONObject(responsetext);
					errorcode = jsonObject.getString("ERRORCODE");

					errormsg = jsonObject.getString("ERRORMSG");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String blankurl = null;
				// Calling equals on the literal keeps a null errorcode from throwing.
				if ("000000".equals(errorcode)) {
					try {
						// jsonObject is non-null here because errorcode came from it; a missing
						// BANKURL leaves obj null but still reports WAPPAY_OK.
						blankurl = jsonObject.getString("BANKURL");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					message.what = WAPPAY_OK;
					message.obj = blankurl;
					message.arg2 = waptype;
					handler.sendMessage(message);
				} else {
					message.what = WAPPAY_ERROR;
					message.arg1 = Util.getErrorCode(errorcode);
					message.obj = errormsg;
					message.arg2 = waptype;
					handler.sendMessage(message);
				}
			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so this catch must come first
			// to stay reachable.
			Message message = new Message();
			message.what = MSG_NET_ERROR;
			handler.sendMessage(message);
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = MSG_TIMEOUT;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

}
