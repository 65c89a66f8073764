/*
 * Builds the request for a transaction auth code. submit refills the inherited extraParams list
 * from inherited PayRequest fields and queues it on RequestDispatcher with code 1011.
 */
package com.evlevio.bestpayclientlite.request;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取交易认证码。
 * 
 *
 */
public final class AuthCodeRequest extends PayRequest {
	/**
	 * 获取交易码请求
	 */
	@Override
	public final void submit() {
		// Clearing first stops a second submit from sending the previous pairs again.
		extraParams.clear();
		extraParams.add(new BasicNameValuePair("PRODUCTNO", userAccount));
		extraParams.add(new BasicNameValuePair("LOCATION", balance));
		extraParams.add(new BasicNameValuePair("TXNAMOUNT", productNo));
		extraParams.add(new BasicNameValuePair("AUTHCODE", remark));
		extraParams.add(new BasicNameValuePair("PARTNERID", goodsName));
		extraParams.add(new BasicNameValuePair("ORDERID", amount));
		
		// context must be an ActivityImpl, or the cast throws ClassCastException.
		RequestDispatcher.enqueue(new RequestContext(1011, (ActivityImpl)context, extraParams));
	}
}
