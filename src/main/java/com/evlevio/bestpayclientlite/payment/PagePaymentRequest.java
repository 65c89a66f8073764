/*
 * Sends pageId "3" through action 1012: execute sets pageId, rebuilds the inherited parameter list
 * with six fields ending in PAGEID, and dispatches it for the current activity.
 */
package com.evlevio.bestpayclientlite.payment;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;
import com.evlevio.bestpayclientlite.service.ActionRequest;

import org.apache.http.message.BasicNameValuePair;

public final class PagePaymentRequest extends PayRequest {
	
	@Override
	public void execute() {
		// The same action 1012 serves PageQueryRequest, which differs only in sending pageId "1".
		pageId = "3";
		
		params.clear();
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("TXNAMOUNT", txnAmount));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERID", orderId));
	    params.add(new BasicNameValuePair("LOCATION", location));    
	    params.add(new BasicNameValuePair("PAGEID", pageId));
	    
	    RequestDispatcher.dispatch(new ActionRequest(1012,((ActivityImpl) activity), params));
	}
}
