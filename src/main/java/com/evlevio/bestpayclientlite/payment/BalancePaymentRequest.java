/*
 * Sends a balance payment: execute fixes payType to "0", lists nine fields in a fixed order and
 * dispatches them as action 1010, the same action CardPaymentRequest uses with payType "1".
 */
package com.evlevio.bestpayclientlite.payment;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;
import com.evlevio.bestpayclientlite.service.ActionRequest;

import org.apache.http.message.BasicNameValuePair;

public final class BalancePaymentRequest extends PayRequest {

	@Override
	public void execute() {
		// This writes the inherited field, so payType stays "0" after execute returns.
		payType = "0";
		
    	params.clear();
		params.add(new BasicNameValuePair("PAYTYPE", payType));
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("CARDNO", cardNo));
		// TXNPASSWD is one of the two keys whose values NetworkClient.postForm masks in its
		// request log.
		params.add(new BasicNameValuePair("TXNPASSWD", txnPassword));
		params.add(new BasicNameValuePair("KID", kid));
		params.add(new BasicNameValuePair("TXNAMOUNT", txnAmount));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("LOCATION", location));
		
		RequestDispatcher.dispatch(new ActionRequest(1010,((ActivityImpl) activity), params));
	}	
}
