/*
 * Sends a card payment with the same nine fields and action 1010 as BalancePaymentRequest; the
 * only difference is that payType is set to "1".
 */
package com.evlevio.bestpayclientlite.payment;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;
import com.evlevio.bestpayclientlite.service.ActionRequest;

import org.apache.http.message.BasicNameValuePair;

public final class CardPaymentRequest extends PayRequest {
	
	@Override
	public void execute() {
		payType = "1";
		
    	// Cleared first because params is inherited and reused across calls; without this, each
    	// execute would append another nine pairs.
    	params.clear();
		params.add(new BasicNameValuePair("PAYTYPE", payType));
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("CARDNO", cardNo));
		params.add(new BasicNameValuePair("TXNPASSWD", txnPassword));
		params.add(new BasicNameValuePair("KID", kid));
		params.add(new BasicNameValuePair("TXNAMOUNT", txnAmount));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("LOCATION", location));
		
		// The activity must be an ActivityImpl, or the cast throws ClassCastException before
		// anything is dispatched.
		RequestDispatcher.dispatch(new ActionRequest(1010,((ActivityImpl) activity), params));
	}
}
