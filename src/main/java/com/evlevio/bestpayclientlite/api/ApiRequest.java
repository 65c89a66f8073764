/*
 * Builds and posts a single API call. send puts six fixed header pairs first, including the method
 * name and the session key from ApplicationVar, then appends the caller's pairs and hands the list
 * to BestPayRequest.send. Protocol and I/O errors are printed and swallowed rather than thrown.
 */
package com.evlevio.bestpayclientlite.api;

import android.content.Context;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public final class ApiRequest {
	private List params = new ArrayList();

	private ApplicationVar appVar;

	public ApiRequest(ApplicationVar app) {
		appVar = app;
	}

	public final String send(String method, Context context, List params) {
		// A fresh list for each call keeps the header pairs ahead of the caller's pairs and leaves
		// the caller's list unmodified.
		List param = new ArrayList();
		param.add(new BasicNameValuePair("method", method));
		param.add(new BasicNameValuePair("ENCRYPT", ""));
		param.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		param.add(new BasicNameValuePair("SESSIONKEY", appVar.getSessionKey()));
		param.add(new BasicNameValuePair("V", "000001"));
		param.add(new BasicNameValuePair("SIG", ""));
		// When params is null, only the six header pairs are sent.
		if (params != null) {
			param.addAll(params);
		}
		String retSrc = null;
		// the session key is kept out of the log
		Logger.debug("bestpay", "method = " + method);
		try {
			retSrc = BestPayRequest.send(
					"https://client.bestpay.com.cn:8091/MEPF_INF2/httppost",
					param, context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.debug("bestpay", retSrc);

		// This is null when BestPayRequest.send threw, so callers must check for null before
		// parsing the reply.
		return retSrc;
	}
}
