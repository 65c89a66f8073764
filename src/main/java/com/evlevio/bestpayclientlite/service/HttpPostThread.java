/*
 * Posts the given parameters to the fixed endpoint and passes the raw reply to the handler.
 * Non-null sends MSG_OK, null sends MSG_ERROR, ClientProtocolException sends MSG_NETWORK_ERROR and
 * other IOExceptions send MSG_TIMEOUT. The error JSON that HttpRequest builds for non-200 replies
 * or no network is still non-null and arrives as MSG_OK, so the handler must check ERRORCODE
 * itself.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class HttpPostThread implements Runnable {
	private Handler handler;
	private List<NameValuePair> params;
	private Context context;

	public static final int MSG_OK = 2001;
	public static final int MSG_ERROR = 2002;
	public static final int MSG_TIMEOUT = 2003;
	public static final int MSG_NETWORK_ERROR = 2004;

	public HttpPostThread(Handler handler, List<NameValuePair> params,
			Context context) {
		this.handler = handler;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String response = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost",
					params, context);
			Message msg = new Message();
			if (response != null) {
				msg.what = MSG_OK;
				msg.obj = response;
			} else {
				msg.what = MSG_ERROR;
			}
			handler.sendMessage(msg);
		} catch (ClientProtocolException e) {
			Message msg = new Message();
			msg.what = MSG_NETWORK_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = MSG_TIMEOUT;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
