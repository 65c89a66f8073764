/*
 * Sends an online bank payment request with code 1012. It picks a channel code from the bank name
 * given at construction and sends that code as PAGEID.
 */
package com.evlevio.bestpayclientlite.request;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 网上银行支付请求类
 * 
 */

public final class BankPageRequest extends PayRequest {

	private String channelCode = "1";

	public BankPageRequest() {

	}

	/**
	 * "CMB" gives "4" and "CCB" gives "6"; any other name keeps "1". A null name throws
	 * NullPointerException from equals.
	 */
	public BankPageRequest(String bankName) {
		if (bankName.equals("CMB")) {
			channelCode = "4";
		} else if (bankName.equals("CCB")) {
			channelCode = "6";
		}
	}

	/**
	 * 网上银行支付请求
	 */
	@Override
	public final void submit() {
		extraParams.clear();
		// The inherited sessionId is overwritten with the channel code, so PAGEID carries it.
		// PagePayRequest uses the same code 1012 but fixes the value at "3".
		sessionId = channelCode;
		extraParams.add(new BasicNameValuePair("PRODUCTNO", userAccount));
		extraParams.add(new BasicNameValuePair("TXNAMOUNT", productNo));
		extraParams.add(new BasicNameValuePair("PARTNERID", goodsName));
		extraParams.add(new BasicNameValuePair("ORDERID", amount));
		extraParams.add(new BasicNameValuePair("LOCATION", balance));
		extraParams.add(new BasicNameValuePair("PAGEID", sessionId));

		RequestDispatcher.enqueue(new RequestContext(1012, (ActivityImpl)context, extraParams));
	}
}
