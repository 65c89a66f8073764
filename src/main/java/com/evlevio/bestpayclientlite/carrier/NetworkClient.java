/*
 * Posts a form-encoded list of name-value pairs and returns the reply body or a short JSON error
 * text. postForm logs the pairs with two secret keys masked and reads the endpoint from the app's
 * default shared preferences. It sends through a PinnedHttpClient with a 10 s connect and 15 s
 * read timeout, and routes through a fixed proxy unless NetworkUtils.isServerSet() is true. HTTP
 * and I/O failures come back in the returned string instead of being thrown.
 */
package com.evlevio.bestpayclientlite.carrier;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class NetworkClient {
	
	public static String postForm(List params,Context context) {
		// 日志中隐藏密码和会话密钥
		List<String> logged = new ArrayList<String>();
		// Each element must be a NameValuePair, or the cast throws ClassCastException. Only the
		// log copy is masked: params [method=x, SESSIONKEY=abc] logs as [method=x,
		// SESSIONKEY=***], while the posted body still carries abc.
		for (Object param : params) {
			NameValuePair pair = (NameValuePair) param;
			boolean secret = "TXNPASSWD".equals(pair.getName()) || "SESSIONKEY".equals(pair.getName());
			logged.add(pair.getName() + "=" + (secret ? "***" : pair.getValue()));
		}
		Logger.debug("bestpay","bestpay_request:" + logged.toString());
		System.out.println(logged.toString());
		String resultStr = "";
		//取得bestpay_url配置
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String urlStr = settings.getString("bestpay_url", "https://203.0.113.10:7091/MEPF_INF2/httppost");
		HttpPost httpPost = new HttpPost(NetworkUtils.resolveUrl(urlStr));
		//添加代理服务器
		HttpHost proxy = new HttpHost("10.0.0.200", 80);
		//信任证书
		DefaultHttpClient httpclient = new PinnedHttpClient(context);
		httpclient.getParams().setParameter("http.connection.timeout", new Integer(10000));
		httpclient.getParams().setParameter("http.socket.timeout", new Integer(15000));
		// Setting proxy to null here also writes null into the default-proxy parameter and makes
		// the execute call below take its one-argument form.
		if (NetworkUtils.isServerSet()) {
			proxy = null;
		}
		httpclient.getParams().setParameter("http.route.default-proxy", proxy);
        try {
            //添加请求参数
        	httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            //发送请求
            HttpResponse httpResp = proxy == null ? httpclient.execute(httpPost) : httpclient.execute(proxy,httpPost);
            //取得结果
            HttpEntity resEntity = httpResp.getEntity();            
            // Status 200 returns the body as text, and 502 returns a JSON error whose ERRORCODE is
            // "502". Any other status, such as 404, returns ERRORCODE 090001 without reading the
            // body.
            if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            	resultStr = EntityUtils.toString(resEntity);
            	Logger.debug("bestpay", "bestpay_response:" + resultStr);
            	System.out.println("bestpay_response:" + resultStr);
            	//关闭连接
            	httpclient.getConnectionManager().shutdown();
            } else if(httpResp.getStatusLine().getStatusCode() == 502){
            	//服务器拒绝
            	Logger.debug("bestpay","www:" + httpResp.getStatusLine().getStatusCode());
            	//关闭连接
            	httpclient.getConnectionManager().shutdown();
            	resultStr = "{\"ERRORCODE\":\""+httpResp.getStatusLine().getStatusCode()+"\",\"ERRORMSG\":\"服务器拒绝（502）\"}";
            } else {            
            	resultStr = "{\"ERRORCODE\":\"090001\",\"ERRORMSG\":\"返回数据错误！\"}";
            }
        } catch (ClientProtocolException e) {
			e.printStackTrace();
			resultStr = "{\"ERRORCODE\":\"090003\",\"ERRORMSG\":\"获取数据失败！\"}";
		} catch (IOException e) {
			e.printStackTrace();
			resultStr = "{\"ERRORCODE\":\"090002\",\"ERRORMSG\":\"连接超时！\"}";
		} finally {
			//关闭连接
			httpclient.getConnectionManager().shutdown();
		}
		return resultStr;
	}
}
