/*
 * Requests the given URL with no parameters and reports the plain-text reply to the Handler. It
 * sends YINBAO_OK for a body of exactly "OK" and YINBAO_ERROR for any other body. It sends 695 for
 * a null reply, 696 for ClientProtocolException and 697 for other IOExceptions. These are the
 * values YinBaoThread_1 names MSG_RESPONSE_NULL, MSG_NET_ERROR and MSG_TIMEOUT.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class YinBaoThread implements Runnable {

	private Context context;

	private String url;

	private Handler handler;

	public static final int YINBAO_OK = 688;

	public static final int YINBAO_ERROR = 689;


	public YinBaoThread(Context cxt, Handler handler,
			String url) {
		this.context = cxt;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {

		try {
			String responsetext = HttpRequest.httpRequest(url, new ArrayList<NameValuePair>(), context);
			Message message = new Message();
			if (responsetext == null) {
				message.what = 695;
				handler.sendMessage(message);
			} else {
			// The match is exact and case-sensitive, so "ok" or "OK" with a trailing newline gives
			// YINBAO_ERROR.
			if ("OK".equals(responsetext)) {
					message.what = YINBAO_OK;
					handler.sendMessage(message);
				} else {
					message.what = YINBAO_ERROR;
					handler.sendMessage(message);
				}
			}

		} catch (ClientProtocolException e) {
			// This catch must precede the IOException one because ClientProtocolException extends
			// it.
			Message message = new Message();
			message.what = 696;
			handler.sendMessage(message);
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 697;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

}
