/*
 * Posts the given parameters to the fixed endpoint and reports through the LNU_ message codes. The
 * raw reply goes in obj for LNU_MSG_OK, including error JSON built by HttpRequest. A null reply, a
 * protocol error and other I/O failures map to the null, network-error and timeout codes.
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

public class LnuThread implements Runnable {
	private Handler handler;
	private List<NameValuePair> params;
	private Context context;

	public static final int LNU_MSG_OK = 903901;
	public static final int LNU_MSG_NULL = 903902;
	public static final int LNU_MSG_TIMEOUT = 903903;
	public static final int LNU_MSG_NETWORK_ERROR = 903904;

	public LnuThread(Handler handler, List<NameValuePair> params,
			Context context) {
		this.handler = handler;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		String res = null;
		// The single Message is filled in by whichever branch runs and is sent once after the try.
		Message msg = new Message();
		try {
			res = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params, context);
			if (res != null) {
				msg.what = LNU_MSG_OK;
				msg.obj = res;
			} else {
				msg.what = LNU_MSG_NULL;
			}
		} catch (ClientProtocolException e) {
			msg.what = LNU_MSG_NETWORK_ERROR;
			e.printStackTrace();
		} catch (IOException e) {
			msg.what = LNU_MSG_TIMEOUT;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
