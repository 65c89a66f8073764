/*
 * Sends URL-encoded form POSTs to the payment server and returns either the response body or a
 * JSON error string with ERRORCODE and ERRORMSG keys that it builds itself. httpRequest checks the
 * network type and then calls sendPost. sendPost builds a PaymentHttpClient with fixed timeouts
 * and uses the gateway host from getProxy when there is one. On a non-200 reply on network type 1
 * with a gateway host, sendPost hands the same parameters to HttpRequest707 and returns its
 * result. The client's connection manager is shut down in a finally block, so an exception does
 * not skip it.
 */
package com.evlevio.bestpayclientlite.net;

import android.content.Context;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.network.PaymentHttpClient;
import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {
 
	/**
	 * Result codes compared against the ERRORCODE value. Callers such as CashPayThread treat
	 * SUCCESS as success, and CheckUpdateThread uses RESULT_VIEW_ERROR when a reply cannot be
	 * parsed.
	 */
	public static String ERRORCODE_CTNET = "990001";
	public static String ERRORCODE_NOMATCH = "990002";
	public static String ERRORCODE_NULL = "990003";
	public static String ERRORCODE_707 = "707";
	public static final String SUCCESS = "000000";

	public static final String SESSIONKEY_FAIL = "010040";
	public static final String RESULT_VIEW_ERROR = "090004";

	/**
	 * Only NetworkUtils.getNetworkType values 1 and 2 send a request. Any other state returns an
	 * ERRORCODE_NOMATCH JSON string and never touches the network. Transport errors propagate as
	 * exceptions.
	 */
	public static String httpRequest(String aURL, List<NameValuePair> params, Context mContext)
			throws ClientProtocolException, IOException {

		String res = "";

		if (NetworkUtils.getNetworkType(mContext) == 2
				|| NetworkUtils.getNetworkType(mContext) == 1) {
			res = sendPost(aURL, params, mContext);

		} else {
			// The built string has the same two keys as a server reply, so callers can parse
			// ERRORCODE and ERRORMSG the same way whether or not a request was sent.
			res = "{\"ERRORCODE\":\"" + ERRORCODE_NOMATCH
					+ "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
		}
		return res;
	}

	private static String sendPost(String aURL,
			List<NameValuePair> params, Context ctx)
			throws ClientProtocolException, IOException {
		String response = "";
		// Only the number of parameters is logged; values may hold session keys
		Logger.debug("bestpay", "bestpay_request:" + params.size() + " params");
		String url = aURL;
		// A null or empty URL falls back to the same fixed endpoint that HttpRequest707 always
		// posts to.
		if (url == null || url.equals("")) {
			url = "https://203.0.113.10:7091/MEPF_INF2/httppost";
		}
		Logger.debug("bestpay", "bestpay_url:" + url);

		// The request goes to whatever NetworkUtils.resolveUrl returns. The unresolved url is kept
		// because the log and the HttpRequest707 retry use it.
		HttpPost httpost = new HttpPost(NetworkUtils.resolveUrl(url));
		DefaultHttpClient httpclient = new PaymentHttpClient(ctx);

		// The connect timeout is 60000 ms and the read timeout is 40000 ms. Timeouts surface as
		// IOException, which the service threads report as their timeout message.
		httpclient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(60000));
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				new Integer(40000));
		// params must not be null, because params.size() in the earlier log call would already
		// have thrown a NullPointerException.
		httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		HttpResponse httpResponse = null;


		try {
		// The proxy lookup sits inside the try, so the finally shutdown also covers the proxy
		// path.
		HttpHost proxy = getProxy(ctx);
		if (proxy != null) {
			// The gateway host is set as the client's default proxy and is also passed to execute
			// as the target host.
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					proxy);
			httpResponse = httpclient.execute(proxy, httpost);
		} else {
			httpResponse = httpclient.execute(httpost);
		}

		HttpEntity entity = httpResponse.getEntity();
		String res = "";
		// Only status 200 reads the body. Every other status, including other 2xx codes, becomes a
		// built error whose ERRORCODE is the HTTP status; for example, 404 gives
		// {"ERRORCODE":"404",...}.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			res = EntityUtils.toString(entity);
			Logger.debug("bestpay", "bestpay_response:" + res);
			httpclient.getConnectionManager().shutdown();
			response = res;
		} else {

			// Network type 1 with a non-null getProxy (mode 5 or 4 with no server set) retries
			// through HttpRequest707, which ignores url and posts to its fixed endpoint.
			if (NetworkUtils.getNetworkType(ctx) == 1) {
				if (getProxy(ctx) != null) {
					// Retry through the system proxy
					res = HttpRequest707.httpRequest(url, params, ctx);
				} else {
					res = "{\"ERRORCODE\":\""
							+ httpResponse.getStatusLine()
									.getStatusCode()
							+ "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";

				}

			} else {
				res = "{\"ERRORCODE\":\""
						+ httpResponse.getStatusLine().getStatusCode()
						+ "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
			}

			response = res;
		}
		} finally {
			// This runs on every path: success, a built error, the retry, or an exception from
			// execute or reading the body.
			httpclient.getConnectionManager().shutdown();
		}

		return response;
	}

	/**
	 * NetworkUtils.getNetworkMode values 5 and 4 map to fixed gateway hosts on port 80. Every
	 * other value returns null, which means a direct connection.
	 */
	public static HttpHost getProxy(Context mContext) {
		HttpHost proxy = null;
		// A configured server takes priority and forces a direct connection before the network
		// mode is checked.
		if (NetworkUtils.isServerSet()) {
			proxy = null;
		} else if (5 == NetworkUtils.getNetworkMode(mContext)) {
			proxy = new HttpHost("10.0.0.200", 80);
		} else if (4 == NetworkUtils.getNetworkMode(mContext)) {
			proxy = new HttpHost("10.0.0.172", 80);
		} else {
			proxy = null;
		}
		return proxy;
	}

}
