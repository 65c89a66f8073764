/*
 * Calls one named server method: buildRequest puts six fixed header pairs ahead of the caller's
 * pairs and posts the combined list through NetworkClient.postForm, returning its reply text.
 */
package com.evlevio.bestpayclientlite.api;

import android.content.Context;

import com.evlevio.bestpayclientlite.carrier.NetworkClient;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class RequestBuilder {	
	
	private ApplicationVar applicationVar;
	
	private List pendingParams = new ArrayList();
	
	public RequestBuilder(ApplicationVar applicationVar) {
		this.applicationVar = applicationVar;
	}
	
	public final String buildRequest(String methodName, Context context, List params) {
		// Header pairs come first and caller pairs follow in list order. A null params sends the
		// header alone, and the session key is read from applicationVar again on each call.
		List in = new ArrayList();
		in.add(new BasicNameValuePair("method", methodName));
		in.add(new BasicNameValuePair("ENCRYPT", ""));
		in.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		in.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		in.add(new BasicNameValuePair("V", "1.0.0.0"));	//版本	
		in.add(new BasicNameValuePair("SIG", ""));
		if (params != null) {
			in.addAll(params);
		}
		String out = NetworkClient.postForm(in,context);
		Logger.debug("bestpay", out);
		return out;
	}
}
