/*
 * Posts the given parameters to the fixed endpoint and ignores the reply. Transport exceptions are
 * only printed, and no handler is notified.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;

import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

public class LogoutThread implements Runnable {
	private List<NameValuePair> params;
	private Context context;

	public LogoutThread(List<NameValuePair> params, Context context) {
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params, context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
