/*
 * Fills the inherited parameter list with six auth-code payment fields and hands it to
 * RequestDispatcher as action 1011 for the current activity.
 */
package com.evlevio.bestpayclientlite.payment;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;
import com.evlevio.bestpayclientlite.service.ActionRequest;

import org.apache.http.message.BasicNameValuePair;

public final class AuthCodePaymentRequest extends PayRequest {
	
	@Override
	public void execute() {
		// params is an inherited field reused by every execute, so it is emptied first to keep an
		// earlier call's pairs from being sent again.
		params.clear();
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("TXNAMOUNT", txnAmount));
		params.add(new BasicNameValuePair("AUTHCODE", authCode));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		
		RequestDispatcher.dispatch(new ActionRequest(1011,((ActivityImpl) activity), params));
	}	
}
