/*
 * Posts the prepared parameters on the calling thread and reports the outcome to the Handler as
 * one Message. The Message's what field separates transport failure, null response, success and
 * server error. On success the raw response travels in obj.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

final class HttpRequestRunnable implements Runnable {
	final UnionPayManager controller;
	private List params;
	private Handler handler;
	private Context context;

	public HttpRequestRunnable(UnionPayManager controller1, Context context,
			Handler handler, List params) {

		this.controller = controller1;
		this.context = context;
		this.params = params;
		this.handler = handler;

	}

	@Override
	public final void run() {
		String rsp = null;
		try {
			rsp = BestPayRequest
					.send("https://api.example:8091/MEPF_INF2/httppost",
							this.params, this.context);
		} catch (ClientProtocolException e) {
			Message message = new Message();
			message.what = 6477;
			this.handler.sendMessage(message);
			e.printStackTrace();
			return;
		} catch (IOException e) {
			Message message = new Message();
			message.what = 6478;
			this.handler.sendMessage(message);
			e.printStackTrace();
			return;
		}

		JSONObject json = null;
		String errorcode = null;
		String errormsg = null;
		Message message = new Message();
		if (rsp == null) {
			System.out.println("response==null");
			message.what = 6479;
			this.handler.sendMessage(message);
		} else {
			// the response carries the authorization code, so its body is not printed
			System.out.println("response received");
			// Fields read before a parse failure keep their values. A body with ERRORCODE 000000
			// but no ERRORMSG still counts as success, while unparseable text leaves errorcode
			// null.
			try {
				json = new JSONObject(rsp);
				errorcode = json.getString("ERRORCODE");
				errormsg = json.getString("ERRORMSG");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if ("000000".equals(errorcode)) {
				try {
					json.getString("SP_ID");
					json.getString("UPTRANSEQ");
					json.getString("SYS_PROVIDE");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				message.what = 725;
				message.obj = rsp;
				this.handler.sendMessage(message);
			} else {
				message.what = 726;
				// With errorcode null, arg1 is the fixed 90001 and obj a built-in text; otherwise
				// arg1 is the mapped code and obj the server's ERRORMSG.
				if (errorcode == null) {
					message.arg1 = 90001;
					message.obj = "系统繁忙，请重试！";
				} else {
					message.arg1 = Util.getErrorCode(errorcode);
					message.obj = errormsg;
				}

				this.handler.sendMessage(message);
			}
		}
	}
}
