/*
 * Sends a quick payment request with code 1010. It fills the same nine pairs as CardPayRequest,
 * but PAYTYPE is "1".
 */
package com.evlevio.bestpayclientlite.request;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 快捷支付请求类
 * 
 * 
 */
public final class QuickPayRequest extends PayRequest {
    /**
     * 快捷支付类
     */
	@Override
	public final void submit() {
		// phone is reused for the pay type and reset on every submit, so its earlier value is
		// lost.
		phone = "1";
		extraParams.clear();
		
		
		extraParams.add(new BasicNameValuePair("PAYTYPE", phone));
		extraParams.add(new BasicNameValuePair("PRODUCTNO", userAccount));
		
		extraParams.add(new BasicNameValuePair("CARDNO", orderNo));
		extraParams.add(new BasicNameValuePair("TXNPASSWD", channelId));
		extraParams.add(new BasicNameValuePair("KID", cardNo));
		extraParams.add(new BasicNameValuePair("TXNAMOUNT", productNo));
		extraParams.add(new BasicNameValuePair("PARTNERID", goodsName));
		extraParams.add(new BasicNameValuePair("ORDERID", amount));
		extraParams.add(new BasicNameValuePair("LOCATION", balance));
		
		// The list and the context, cast to ActivityImpl, are handed to RequestDispatcher. The
		// cast fails with ClassCastException for any other context type.
		RequestDispatcher.enqueue(new RequestContext(1010,(ActivityImpl)context, extraParams));
	}
}
