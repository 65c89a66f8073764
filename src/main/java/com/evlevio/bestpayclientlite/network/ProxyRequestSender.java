/*
 * Posts form parameters to a fixed URL and returns either the response body or a JSON error string
 * with ERRORCODE and ERRORMSG keys. RequestSender calls it as a retry after a non-200 reply. The
 * request itself is never routed through a proxy here; the system proxy is looked up only to
 * choose the error format.
 */
package com.evlevio.bestpayclientlite.network;

import android.content.Context;

import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class ProxyRequestSender {

    public static String CODE_PARAM_ERROR = "990001";
    public static String CODE_NO_NETWORK = "990002";
    public static String CODE_SERVER_ERROR = "990003";
    public static String CODE_HTTP_ERROR = "707";
    public static boolean useProxy = false;

    public static String sendRequest(final List params, final Context context) throws IOException {
        String resultString = "";
        // Network types other than 2 and 1 return the no-network error with code 990002 at once,
        // without sending anything.
        if (!(NetworkUtils.getNetworkType(context) == 2 || NetworkUtils.getNetworkType(context) == 1)) {
            return "{\"ERRORCODE\":\"" + CODE_NO_NETWORK + "\",\"ERRORMSG\":\"无网路连接，请设置网络。\"}";
        }
        Logger.debug("walletapp", "walletapp_request:" + params.toString());

        String _url = "https://client.walletapp.example/MEPF_INF2/httppost";

        Logger.debug("walletapp", "walletapp_url:" + _url);
        HttpPost httpPost = new HttpPost(NetworkUtils.resolveUrl(_url));

        DefaultHttpClient httpClient = new PaymentHttpClient(context);
        // The connection timeout is 60 s and the socket read timeout 40 s; params are form-encoded
        // as UTF-8.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(60000));
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(40000));
        UrlEncodedFormEntity paramsEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        httpPost.setEntity(paramsEntity);

        HttpResponse response = null;
        HttpHost proxy = null;
        try {
        response = httpClient.execute(httpPost);

        HttpEntity entity = response.getEntity();
        // Only status 200 returns the raw body; any other status is turned into an error string.
        if (response.getStatusLine().getStatusCode() == 200) {
            resultString = EntityUtils.toString(entity);
            Logger.debug("walletapp", "walletapp_response:" + resultString);
            httpClient.getConnectionManager().shutdown();
        } else if (NetworkUtils.getNetworkType(context) == 1) {
            if (NetworkUtils.getNetworkType(context) == 1) {
                String defaultProxy = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (defaultProxy != null) {
                    Logger.debug("lmn_proxy", "lmn_proxy:" + defaultProxy + "|" + port);
                    proxy = new HttpHost(defaultProxy, port);
                }
            }
            if (proxy != null) {
                resultString = "{\"ERRORCODE\":\"" + CODE_HTTP_ERROR + "\",\"ERRORMSG\":\"" + "(" + response.getStatusLine().getStatusCode() + ")" + "\"}";
            } else {
                resultString = "{\"ERRORCODE\":\"" + response.getStatusLine().getStatusCode() + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
            }
        } else {
            // On other network types, status 500 for example gives ERRORCODE "500" with the retry
            // message.
            resultString = "{\"ERRORCODE\":\"" + response.getStatusLine().getStatusCode() + "\",\"ERRORMSG\":\"返回的数据位空，请重试。\"}";
        }
        } finally {
            // The connection manager is shut down whether execute succeeds or throws; an
            // IOException from execute still propagates to the caller.
            httpClient.getConnectionManager().shutdown();
        }
        return resultString;
    }
}
