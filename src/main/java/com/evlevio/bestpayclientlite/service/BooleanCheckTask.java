/*
 * Runs one request to url with an empty parameter list and reports the outcome to the Handler as a
 * bare Message whose what code alone carries the result: 695 for a null response, 698 when the
 * body is "true", 699 for any other body, 696 on ClientProtocolException and 697 on any other
 * IOException. The response text itself is never forwarded.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

/**
 * 通讯异步线程
 *
 */
public final class BooleanCheckTask implements Runnable
{
	private Context context;
	private Handler handler;
	private String url;

	public BooleanCheckTask(Context context, Handler handler, String url)
	{
		this.context = context;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run()
	{
		try {
			String responseStr = BestPayRequest.send(url,
					new ArrayList<>(), context);
			Message msg = new Message();
			if (responseStr == null) {
				// 返回为空
				msg.what = 695;
				handler.sendMessage(msg);
			} else {
				// The match is exact and case-sensitive, so "True" or "true " with a trailing
				// space is reported as 699.
				if ("true".equals(responseStr)) {
					msg.what = 698;
					handler.sendMessage(msg);
				} else {
					msg.what = 699;
					handler.sendMessage(msg);
				}
			}
		} catch (ClientProtocolException e) {
			// This catch comes before IOException, its superclass, so protocol errors get 696
			// rather than 697.
			Message msg = new Message();
			msg.what = 696;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 697;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
