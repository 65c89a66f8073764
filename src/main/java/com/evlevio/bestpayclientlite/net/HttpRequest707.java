/*
 * Performs the fallback POST for HttpRequest.sendPost. It uses the same network-type check, form
 * encoding and timeouts, but always posts to one fixed endpoint and never sets a proxy on the
 * client. A non-200 reply is not retried. On network type 1 with an Android system default proxy,
 * it is reported as ERRORCODE_707 with the HTTP status in ERRORMSG; otherwise the status itself
 * becomes ERRORCODE. getProxy here reads android.net.Proxy instead of HttpRequest's gateway table.
 */
package com.evlevio.bestpayclientlite.net;

import android.content.Context;
import android.net.Proxy;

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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest707 {

	public static List<NameValuePair> oldParams;
	public static boolean sessionkey_fail = false;
	public static String ERRORCODE_CTNET = "990001";
	public static String ERRORCODE_NOMATCH = "990002";
	public static String ERRORCODE_NULL = "990003";
	public static String ERRORCODE_707 = "707";
	public static final String SUCCESS = "000000";

	public static final String SESSIONKEY_FAIL = "010040";

	/**
	 * aURL is accepted but not passed on; sendPost always uses its own fixed URL.
	 */
	public static String httpRequest(String aURL, List<NameValuePair> params, Context mContext)
			throws ClientProtocolException, IOException {

		String res = "";

		if (NetworkUtils.getNetworkType(mContext) == 2
				|| NetworkUtils.getNetworkType(mContext) == 1) {
			res = sendPost(params, mContext);

		} else {
			res = "{\"ERRORCODE\":\"" + ERRORCODE_NOMATCH
					+ "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
		}
		return res;
	}

	private static String sendPost(List<NameValuePair> params, Context ctx)
			throws ClientProtocolException, IOException {
		String response = "";
		// Only the number of parameters is logged; values may hold session keys
		Logger.debug("bestpay", "bestpay_request:" + params.size() + " params");
		String url = "https://203.0.113.10:7091/MEPF_INF2/httppost";

		Logger.debug("bestpay", "bestpay_url:" + url);

		HttpPost httpost = new HttpPost(NetworkUtils.resolveUrl(url));
		DefaultHttpClient httpclient = new PaymentHttpClient(ctx);
		// The try starts before the client is configured, so a failure while setting timeouts or
		// encoding params still shuts the connection manager down.
		try {

		httpclient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(60000));
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				new Integer(40000));
		httpost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

		HttpResponse httpResponse = null;


		// No proxy is set here, unlike HttpRequest.sendPost, so the route is whatever
		// PaymentHttpClient sets up.
		httpResponse = httpclient.execute(httpost);

		HttpEntity entity = httpResponse.getEntity();
		String res = "";
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			res = EntityUtils.toString(entity);
			Logger.debug("bestpay", "bestpay_response:" + res);
			httpclient.getConnectionManager().shutdown();
			response = res;
		} else {
			if (NetworkUtils.getNetworkType(ctx) == 1) {
				// This is this class's getProxy, based on the system proxy. For example, status
				// 502 behind a system proxy yields {"ERRORCODE":"707","ERRORMSG":"(502)"}.
				if (getProxy(ctx) != null) {
					res = "{\"ERRORCODE\":\""
							+ ERRORCODE_707
							+ "\",\"ERRORMSG\":\"" + "("
							+ httpResponse.getStatusLine().getStatusCode()
							+ ")\"}";
				} else {
					res = "{\"ERRORCODE\":\""
							+ httpResponse.getStatusLine().getStatusCode()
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
			httpclient.getConnectionManager().shutdown();
		}

		return response;

	}

	public static HttpHost getProxy(Context mContext) {
		HttpHost proxy = null;
		// Returns null unless the network type is 1 and Proxy.getDefaultHost() is non-null; the
		// port comes from Proxy.getDefaultPort().
		if (NetworkUtils.getNetworkType(mContext) == 1) {
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null) {
				Logger.debug("lmn_proxy", "lmn_proxy:" + host + "|" + port);
				proxy = new HttpHost(host, port);
			}

		}
		return proxy;
	}

}
