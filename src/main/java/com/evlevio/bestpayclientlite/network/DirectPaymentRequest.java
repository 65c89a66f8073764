/*
 * Sends the same form parameters as BestPayRequest but ignores any caller URL, and maps outcomes
 * to a response body or a JSON error string. For a non-200 reply on mobile, it reads the platform
 * default proxy setting only to choose the error code: 707 with the status in parentheses when a
 * proxy host is configured, otherwise the status itself. The network gate, timeouts, exception
 * mapping and per-call client shutdown match BestPayRequest.send.
 */
package com.evlevio.bestpayclientlite.network;

import android.content.Context;
import android.net.Proxy;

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

/**
 * Fallback sender used by BestPayRequest. It always posts to the fixed default endpoint and never
 * sets a proxy on the client.
 */
public final class DirectPaymentRequest {
	public static boolean proxyEnabled = false;
	public static String ERROR_CODE_REQUEST = "990001";
	public static String ERROR_CODE_NO_NETWORK = "990002";
	public static String ERROR_CODE_RESPONSE = "990003";
	/**
	 * PROXY_ERROR_CODE is the only code here that BestPayRequest.send itself never produces.
	 */
	public static String PROXY_ERROR_CODE = "707";

	public static String send(List<? extends NameValuePair> params, Context context) {
		String respStr = null;
		// A network type other than 1 or 2 returns the 990002 string without sending anything.
		if ((NetworkUtils.getNetworkType(context) == 2) || (NetworkUtils.getNetworkType(context) == 1)) {
			Logger.debug("walletapp", "walletapp_request:" + params.toString());
			// resolveUrl still applies the bestpay.server override to this fixed address.
			String urlStr = "https://client.wallet.example:8091/MEPF_INF2/httppost";
			Logger.debug("walletapp", "walletapp_url:" + urlStr);
			HttpPost httpPost = new HttpPost(NetworkUtils.resolveUrl(urlStr));
			DefaultHttpClient httpClient = new PaymentHttpClient(context);
			httpClient.getParams().setParameter("http.connection.timeout", new Integer(60000));
			httpClient.getParams().setParameter("http.socket.timeout", new Integer(40000));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				// Nothing here retries, so the fallback path from BestPayRequest adds at most one
				// extra request.
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity entity = httpResponse.getEntity();

				int status = httpResponse.getStatusLine().getStatusCode();
				// On 200, the body string is returned unchanged to BestPayRequest.send, which in
				// turn returns it to its caller.
				if (status == 200) {
					respStr = EntityUtils.toString(entity);
					Logger.debug("walletapp", "walletapp_response:" + respStr);
					httpClient.getConnectionManager().shutdown();
				} else if (NetworkUtils.getNetworkType(context) == 1) {
					HttpHost h = null;
					if (NetworkUtils.getNetworkType(context) == 1) {
						// android.net.Proxy reports the globally configured proxy. The host is
						// null when none is configured, and then the port value is not used.
						String proxyHost = Proxy.getDefaultHost();
						int port = Proxy.getDefaultPort();
						if (proxyHost != null) {
							Logger.debug("lmn_proxy", "lmn_proxy:" + proxyHost + "|" + port);
							h = new HttpHost(proxyHost, port);
						}
					}

					if (h != null) {
						// For example, a 404 while a default proxy host is set gives
						// {"ERRORCODE":"707","ERRORMSG":"(404)"}.
						respStr = "{\"ERRORCODE\":\"" + PROXY_ERROR_CODE + "\",\"ERRORMSG\":\"(" + httpResponse.getStatusLine().getStatusCode() + ")\"}";
					} else {
						respStr = "{\"ERRORCODE\":\"" + status + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
					}
				} else {
					// On wifi, the HTTP status becomes the ERRORCODE directly.
					respStr = "{\"ERRORCODE\":\"" + status + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
				}
			} catch (UnsupportedEncodingException e1) {
				// Encoding and transport failures all become 990003, with the exception message as
				// ERRORMSG.
				e1.printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e1.getMessage() + "\"}";
			} catch (ClientProtocolException e2) {
				e2.printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e2.getMessage() + "\"}";
			} catch (IOException e2) {
				e2 .printStackTrace();
				respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_RESPONSE + "\",\"ERRORMSG\":\"" + e2 .getMessage() + "\"}";
			} finally {
				// The client is shut down on every path through the try, so each call leaves no
				// open connections behind.
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			respStr = "{\"ERRORCODE\":\"" + ERROR_CODE_NO_NETWORK + "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
		}
		return respStr;
	}
}
