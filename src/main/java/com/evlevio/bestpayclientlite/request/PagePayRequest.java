/*
 * Sends a web page payment request with code 1012. It uses the same code and fields as
 * BankPageRequest, but PAGEID is fixed at "3".
 */
package com.evlevio.bestpayclientlite.request;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网页支付请求类
 * 
 */
public final class PagePayRequest extends PayRequest {
	/**
	 * 网页支付请求
	 */
	@Override
	public final void submit() {
		// sessionId is overwritten on each submit, so any value set earlier on the request is not
		// sent.
		sessionId = "3";
		extraParams.clear();

		extraParams.add(new BasicNameValuePair("PRODUCTNO", userAccount));
		extraParams.add(new BasicNameValuePair("TXNAMOUNT", productNo));
		extraParams.add(new BasicNameValuePair("PARTNERID", goodsName));
		extraParams.add(new BasicNameValuePair("ORDERID", amount));
		extraParams.add(new BasicNameValuePair("LOCATION", balance));
		extraParams.add(new BasicNameValuePair("PAGEID", sessionId));
		// The context must be an ActivityImpl for the cast to succeed.
		RequestDispatcher.enqueue(new RequestContext(1012, (ActivityImpl)context, extraParams));
	}

}
