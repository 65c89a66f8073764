/*
 * Posts the given parameters to the fixed endpoint and reads ERRORCODE and ERRORMSG from the JSON
 * reply. SUCCESS sends ORDERCREDIT_OK with the raw reply in obj. Any other code sends
 * ORDERCREDIT_FAIL with Util.getErrorCode in arg1 and "message(code)" in obj. A null reply sends
 * ORDERCREDIT_NULL, ClientProtocolException sends ORDERCREDIT_ERROR and other IOExceptions send
 * ORDERCREDIT_TIMEOUT.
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

public class OrderCreditThread implements Runnable {
	private Context context;
	private List<NameValuePair> params;
	private Handler handler;

	public static final int ORDERCREDIT_OK = 8282101;
	public static final int ORDERCREDIT_FAIL = 8282102;
	public static final int ORDERCREDIT_ERROR = 8282103;
	public static final int ORDERCREDIT_NULL = 8282104;
	public static final int ORDERCREDIT_TIMEOUT = 8282105;

	public OrderCreditThread(Handler handler, List<NameValuePair> params,
			Context context) {
		this.handler = handler;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			String res = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					context);
			Message msg = new Message();
			if (res == null) {
				msg.what = ORDERCREDIT_NULL;
				handler.sendMessage(msg);
			} else {
				JSONObject result = null;
				String errorcode = null;
				String errormsg = null;
				// A parse failure leaves both values null, so the failure text becomes
				// "null(null)".
				try {
					result = new JSONObject(res);
					errorcode = result.getString("ERRORCODE");
					errormsg = result.getString("ERRORMSG");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (HttpRequest.SUCCESS.equals(errorcode)) {
					msg.what = ORDERCREDIT_OK;
					msg.obj = res;
					handler.sendMessage(msg);
				} else {
					msg.what = ORDERCREDIT_FAIL;
					msg.arg1 = Util.getErrorCode(errorcode);
					// For example, a 404 reply that HttpRequest turned into an error gives obj
					// "<ERRORMSG>(404)" and arg1 from Util.getErrorCode("404").
					msg.obj = errormsg + "(" + errorcode + ")";
					handler.sendMessage(msg);
				}
			}
		} catch (ClientProtocolException e) {
			Message msg = new Message();
			msg.what = ORDERCREDIT_ERROR;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = ORDERCREDIT_TIMEOUT;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
