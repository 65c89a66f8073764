/*
 * Posts caller-supplied parameters to a caller-supplied URL through HttpRequest and sends exactly
 * one handler message. A non-null reply sends UPDATE_MSG_OK with the raw string in obj, and null
 * sends UPDATE_MSG_NULL. ClientProtocolException sends UPDATE_MSG_NETWORK_ERROR and other
 * IOExceptions send UPDATE_MSG_TIMEOUT. A null or empty url makes HttpRequest use its default
 * endpoint.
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

public class CheckUpdateThread_2 implements Runnable {
	private Handler mHandle;
	private List<NameValuePair> mParams;
	private Context mContext;

	public static final int UPDATE_MSG_OK = 9052701;
	public static final int UPDATE_MSG_NULL = 9052702;
	public static final int UPDATE_MSG_TIMEOUT = 9052703;
	public static final int UPDATE_MSG_NETWORK_ERROR = 9052704;

	private String url;

	public CheckUpdateThread_2(Context mContext, Handler mHandle,
			List<NameValuePair> params, String url) {
		this.mContext = mContext;
		this.mHandle = mHandle;
		this.mParams = params;
		this.url = url;
	}

	@Override
	public void run() {
		String serversrt = null;
		// One Message is shared by every outcome and sent once after the try. A runtime exception
		// skips that send.
		Message msg = new Message();
		try {
			serversrt = HttpRequest.httpRequest(url, mParams, mContext);
			// Parameter values may hold session keys, so only the count is printed
			System.out.println(" 插件检测更新的 mParams = " + (mParams == null ? 0 : mParams.size()));
			System.out.println(" 插件检测更新的 response = " + serversrt);
			if (serversrt != null) {
				msg.what = UPDATE_MSG_OK;
				msg.obj = serversrt;
			} else {
				msg.what = UPDATE_MSG_NULL;
			}
		} catch (ClientProtocolException e) {
			msg.what = UPDATE_MSG_NETWORK_ERROR;
			e.printStackTrace();
		} catch (IOException e) {
			msg.what = UPDATE_MSG_TIMEOUT;
			e.printStackTrace();
		}
		mHandle.sendMessage(msg);
	}
}
