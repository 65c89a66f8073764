/*
 * Submits a page payment as request type 1012 with PAYTYPE-free fields matching BankPayAction, but
 * with PAGEID fixed to "3".
 */
package com.evlevio.bestpayclientlite.pay;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PaymentParams;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import org.apache.http.message.BasicNameValuePair;

public final class PageIdPayAction extends PaymentParams {

	@Override
	public final void submit() {
		// Overwritten on each submit, so any extra2 value set by the caller is not sent.
		extra2 = "3";

		params.clear();
		params.add(new BasicNameValuePair("PRODUCTNO", account));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderId));
		params.add(new BasicNameValuePair("PARTNERID", orderAmount));
		params.add(new BasicNameValuePair("ORDERID", orderTime));
		params.add(new BasicNameValuePair("LOCATION", balance));
		params.add(new BasicNameValuePair("PAGEID", extra2));

		// context must be an ActivityImpl, or the cast throws ClassCastException.
		PayRequestWorker.enqueue(new ServiceRequest(1012, (ActivityImpl) context, params));
	}

}
