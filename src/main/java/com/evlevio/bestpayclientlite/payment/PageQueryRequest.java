/*
 * Sends pageId "1" through action 1012, with the same six fields in the same order as
 * PagePaymentRequest, dispatched for the current activity.
 */
package com.evlevio.bestpayclientlite.payment;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PayRequest;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;
import com.evlevio.bestpayclientlite.service.ActionRequest;

import org.apache.http.message.BasicNameValuePair;

public final class PageQueryRequest extends PayRequest {
	
	@Override
	public void execute() {
		pageId = "1";
		
		// Emptied first because params is inherited and reused, so repeated execute calls send six
		// pairs, not twelve.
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
