/*
 * Posts URL-encoded form parameters to the payment endpoint over wifi or mobile, and returns
 * either the response body or a JSON string with ERRORCODE and ERRORMSG keys. NetworkUtils gates
 * the send on network type, rewrites the URL when the bestpay.server property is set, and reports
 * the APN mode that getProxyHost turns into a proxy. On mobile, a non-200 reply received through a
 * proxy is sent again once through DirectPaymentRequest, and its result is returned instead. Every
 * call builds its own client and shuts it down.
 */
package com.evlevio.bestpayclientlite.network;

import android.content.Context;

import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

public final class BestPayRequest {

	/**
	 * These codes are written into the ERRORCODE field of the JSON error strings built by send.
	 */
	public static String ERROR_CODE_REQUEST = "990001";
	public static String ERROR_CODE_NO_NETWORK = "990002";
	public static String ERROR_CODE_RESPONSE = "990003";
	public static String PROXY_ERROR_CODE = "707";

	public static String send(String urlStr, List<? extends NameValuePair> params, Context context) throws ClientProtocolException, IOException {
		String respStr = null;
		// Only getNetworkType results 2 (wifi) and 1 (mobile) reach the network; any other value
		// returns the 990002 string at the end.
		if ((NetworkUtils.getNetworkType(context) == 2) || (NetworkUtils.getNetworkType(context) == 1)) {
			Logger.debug("walletapp", "walletapp_request:" + params.toString());
			// A null or empty URL falls back to the fixed endpoint that DirectPaymentRequest also
			// uses.
			if ((urlStr == null) || (urlStr.equals(""))) {
				urlStr = "https://client.wallet.example:8091/MEPF_INF2/httppost";
			}
			Logger.debug("walletapp", "walletapp_url:" + urlStr);
			// When bestpay.server is set, resolveUrl keeps the path but replaces scheme, host and
			// port.
			HttpPost httpPost = new HttpPost(NetworkUtils.resolveUrl(urlStr));
			DefaultHttpClient httpClient = new PaymentHttpClient(context);
			// The connect timeout is 60 s and the read timeout is 40 s, set through HttpClient's
			// string parameter keys.
			httpClient.getParams().setParameter("http.connection.timeout", new Integer(60000));
			httpClient.getParams().setParameter("http.socket.timeout", new Integer(40000));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				// This is null whenever bestpay.server is set, so an override server is always
				// reached without a proxy.
				HttpHost h = getProxyHost(context);
				HttpResponse httpResponse;
				if (h != null) {
					httpClient.getParams().setParameter("http.route.default-proxy", h);
					httpResponse = httpClient.execute(h, httpPost);
				} else {
					httpResponse = httpClient.execute(httpPost);
				}

				HttpEntity entity = httpResponse.getEntity();

				int status = httpResponse.getStatusLine().getStatusCode();
				// Only status 200 reads the body. For example, a 502 with no proxy yields
				// {"ERRORCODE":"502",...} carrying the fixed retry message.
				if (status == 200) {
					respStr = EntityUtils.toString(entity);
					Logger.debug("walletapp", "walletapp_response:" + respStr);
					httpClient.getConnectionManager().shutdown();
				} else if (NetworkUtils.getNetworkType(context) == 1) {
					if (getProxyHost(context) != null) {
						respStr = DirectPaymentRequest.send(params, context);
					} else {
						respStr = "{\"ERRORCODE\":\"" + status + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
					}
				} else {
					respStr = "{\"ERRORCODE\":\"" + status + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e1.getMessage() + "\"}";
			} catch (ClientProtocolException e2) {
				e2.printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e2.getMessage() + "\"}";
			} catch (IOException e2) {
				e2 .printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e2 .getMessage() + "\"}";
			} finally {
				// This runs on every outcome inside the try, releasing the connections of this
				// per-call client.
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_NO_NETWORK + "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
		}
		return respStr;
	}

	// Carrier WAP gateway for the current APN, or null for a direct connection.
	private static HttpHost getProxyHost(Context context) {
		HttpHost proxy = null;
		// Setting the override server skips the APN lookup entirely.
		if (NetworkUtils.isServerSet()) {
			return null;
		} else if (5 == NetworkUtils.getNetworkMode(context)) {
			proxy = new HttpHost("10.0.0.200", 80);
		} else if (4 == NetworkUtils.getNetworkMode(context)) {
			proxy = new HttpHost("10.0.0.172", 80);
		}
		return proxy;
	}
}
