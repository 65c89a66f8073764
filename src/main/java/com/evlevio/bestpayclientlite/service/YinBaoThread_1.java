/*
 * Requests the given URL with no parameters and checks whether the reply is exactly "true". It
 * sends CHECK_YINBAO_OK if so and CHECK_YINBAO_ERROR for any other body. A null reply, a
 * ClientProtocolException and other IOExceptions map to the three failure codes below.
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

public class YinBaoThread_1 implements Runnable {

	private Context context;

	private String url;

	private Handler handler;

	public static final int CHECK_YINBAO_OK = 698;

	public static final int CHECK_YINBAO_ERROR = 699;

	public static final int MSG_NET_ERROR = 696;

	public static final int MSG_TIMEOUT = 697;

	/**
	 * The values 695–697 match the literals YinBaoThread sends, so one handler can treat failures
	 * from both the same way.
	 */
	public static final int MSG_RESPONSE_NULL = 695;


	public YinBaoThread_1(Context cxt, Handler handler,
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
				message.what = MSG_RESPONSE_NULL;
				handler.sendMessage(message);
			} else {
			// The match is exact and case-sensitive; "TRUE" or a padded body counts as an error.
			if ("true".equals(responsetext)) {
					message.what = CHECK_YINBAO_OK;
					handler.sendMessage(message);
				} else {
					message.what = CHECK_YINBAO_ERROR;
					handler.sendMessage(message);
				}
			}

		} catch (ClientProtocolException e) {
			// This catch comes before the IOException one because ClientProtocolException is its
			// subclass; the reverse order would not compile.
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
