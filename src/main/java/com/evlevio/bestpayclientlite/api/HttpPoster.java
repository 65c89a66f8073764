/*
 * Builds the shared form-field envelope for one remote method call, with the session key from
 * ApplicationVar. It appends the caller's fields, posts the list through RequestSender and returns
 * the raw response text.
 */
package com.evlevio.bestpayclientlite.api;

import com.evlevio.bestpayclientlite.util.Logger;
import android.content.Context;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public final class HttpPoster {
	private ApplicationVar applicationVar;
	private List params = new ArrayList();

	public HttpPoster(ApplicationVar appVar) {
		this.applicationVar = appVar;
	}

	/**
	 * Envelope fields always come first, so any duplicate key in params is sent after the envelope
	 * copy rather than replacing it. A null params sends only the envelope.
	 */
	public final String post(String paramString, Context context, List params) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("method", paramString));// 接口名
		list.add(new BasicNameValuePair("ENCRYPT", ""));// 加密类型
		list.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		list.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		list.add(new BasicNameValuePair("V", "000001"));// 版本号
		list.add(new BasicNameValuePair("SIG", ""));// 签名
		if (params != null) {
			list.addAll(params);
		}
		// Stays null when either exception is caught, because both catches only print the stack
		// trace. The null then reaches the second debug call and the caller.
		String response = null;
		// 参数中含会话密钥等敏感信息，只记录接口名
		Logger.debug("payclient", "method = " + paramString);
		try {
			response = RequestSender.sendRequest("https://api.payservice.example/MEPF_INF2/httppost", list, context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Logger.debug("payclient", response);
		return response;
	}
}
