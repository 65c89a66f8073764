/*
 * Posts the given parameters to the fixed endpoint through HttpRequest.httpRequest and reports the
 * outcome as one handler message. An ERRORCODE equal to HttpRequest.SUCCESS sends CASHPAY_OK. Any
 * other code sends CASHPAY_ERROR with Util.getErrorCode(errorcode) in arg1 and ERRORMSG in obj. A
 * null result sends 109, and transport exceptions send 108 or 107.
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

public class CashPayThread implements Runnable {
	private Context context;
	private List<NameValuePair> params;
	private Handler handler;

	public static final int CASHPAY_OK = 621;
	public static final int CASHPAY_ERROR = 622;

	public CashPayThread(Context context, Handler handler,
			List<NameValuePair> params) {
		this.context = context;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String res = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					context);
			Message msg = new Message();
			if (res != null) {
				JSONObject result = null;
				String errorcode = null;
				String errormsg = null;
				// A body that is not JSON or lacks ERRORCODE leaves errorcode null, so it falls
				// through to CASHPAY_ERROR with a null obj.
				try {
					result = new JSONObject(res);
					errorcode = result.getString("ERRORCODE");
					errormsg = result.getString("ERRORMSG");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (HttpRequest.SUCCESS.equals(errorcode)) {
					msg.what = CASHPAY_OK;
					handler.sendMessage(msg);
				} else {
					msg.what = CASHPAY_ERROR;
					msg.arg1 = Util.getErrorCode(errorcode);
					msg.obj = errormsg;
					handler.sendMessage(msg);
				}
			} else {
				msg.what = 109;
				handler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			Message msg = new Message();
			msg.what = 108;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 107;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
