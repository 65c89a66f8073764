/*
 * Posts form parameters to the given URL, or to a built-in default when it is null or empty. It
 * returns the response body or a JSON error string with ERRORCODE and ERRORMSG keys. getProxyHost
 * picks a proxy from the network mode unless NetworkUtils reports a server set. A non-200 reply on
 * network type 1 while a proxy applies is retried once through ProxyRequestSender, which posts to
 * its own fixed URL without that proxy.
 */
package com.evlevio.bestpayclientlite.network;

import android.content.Context;

import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public final class RequestSender {
    public static String CODE_PARAM_ERROR = "990001";
    public static String CODE_NO_NETWORK = "990002";
    public static String CODE_SERVER_ERROR = "990003";
    public static String CODE_HTTP_ERROR = "707";

    public static String sendRequest(final String url, final List params, final Context context) throws IOException {
        String resultString = "";
        // Same no-network guard as ProxyRequestSender: only types 2 and 1 go on, and all others
        // get code 990002.
        if (!(NetworkUtils.getNetworkType(context) == 2 || NetworkUtils.getNetworkType(context) == 1)) {
            return "{\"ERRORCODE\":\"" + CODE_NO_NETWORK + "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
        }
        Logger.debug("walletapp", "walletapp_request:" + params.toString());
        String _url = url;
        if (_url == null || _url.equals("")) {
            _url = "https://client.walletapp.example/MEPF_INF2/httppost";
        }

        Logger.debug("walletapp", "walletapp_url:" + _url);
        HttpPost httpPost = new HttpPost(NetworkUtils.resolveUrl(_url));

        DefaultHttpClient httpClient = new PaymentHttpClient(context);
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(60000));
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(40000));
        UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(params, "UTF-8");
        httpPost.setEntity(paramsEntity);

        HttpResponse response = null;
        // The proxy is chosen before the try block and is both set as the client's default route
        // and passed to execute.
        HttpHost proxy = getProxyHost(context);
        try {

        if (proxy != null) {
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            response = httpClient.execute(proxy, httpPost);
        } else {
            response = httpClient.execute(httpPost);
        }

        HttpEntity entity = response.getEntity();
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            resultString = EntityUtils.toString(entity);
            Logger.debug("walletapp", "walletapp_response:" + resultString);
            httpClient.getConnectionManager().shutdown();
        } else if (NetworkUtils.getNetworkType(context) == 1) {
            // getProxyHost is evaluated again here. The retry ignores the url argument, because
            // ProxyRequestSender uses its own fixed URL.
            if (getProxyHost(context) != null) {
                resultString = ProxyRequestSender.sendRequest(params, context);
            } else {
                // For example, status 503 without a proxy gives ERRORCODE "503" with the
                // empty-data message.
                resultString = "{\"ERRORCODE\":\"" + response.getStatusLine().getStatusCode() + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
            }

        } else {
            resultString = "{\"ERRORCODE\":\"" + response.getStatusLine().getStatusCode() + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
        }
        return resultString;
        } finally {
            // Runs after the return value is computed, including after a retry, and also when
            // execute throws.
            httpClient.getConnectionManager().shutdown();
        }
    }

    // 按接入点类型选择网关代理
    private static HttpHost getProxyHost(Context context) {
        // A server set in NetworkUtils turns the proxy off entirely. Otherwise modes 5 and 4 each
        // map to their own host on port 80, and every other mode returns null, so the request is
        // sent without a proxy.
        if (NetworkUtils.isServerSet()) {
            return null;
        } else if (5 == NetworkUtils.getNetworkMode(context)) {
            return new HttpHost("10.0.0.200", 80);
        } else if (4 == NetworkUtils.getNetworkMode(context)) {
            return new HttpHost("10.0.0.172", 80);
        }
        return null;
    }
}
