/*
 * Sends a card payment request with code 1010. It matches QuickPayRequest except that PAYTYPE is
 * "0" instead of "1".
 */
package com.evlevio.bestpayclientlite.request;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import org.apache.http.message.BasicNameValuePair;

/**
 * 翼支付请求类
 * 
 */

public final class CardPayRequest extends PayRequest {
	
    /**
     * 翼支付请求
     */
	@Override
	public final void submit() {
		// The inherited phone field is reused to hold the pay type and is overwritten on every
		// submit.
		phone = "0";
		extraParams.clear();
		
		extraParams.add(new BasicNameValuePair("PAYTYPE", phone));
		extraParams.add(new BasicNameValuePair("PRODUCTNO", userAccount));
		
		// orderNo goes out as CARDNO, channelId as TXNPASSWD and cardNo as KID.
		extraParams.add(new BasicNameValuePair("CARDNO", orderNo));
		extraParams.add(new BasicNameValuePair("TXNPASSWD", channelId));
		extraParams.add(new BasicNameValuePair("KID", cardNo));
		extraParams.add(new BasicNameValuePair("TXNAMOUNT", productNo));
		extraParams.add(new BasicNameValuePair("PARTNERID", goodsName));
		extraParams.add(new BasicNameValuePair("ORDERID", amount));
		extraParams.add(new BasicNameValuePair("LOCATION", balance));
		
		
		RequestDispatcher.enqueue(new RequestContext(1010,(ActivityImpl)context, extraParams));
	}
}
