/*
 * Submits an authorisation-code payment by refilling the inherited params list from PaymentParams
 * fields and queuing it for PayRequestWorker as request type 1011.
 */
package com.evlevio.bestpayclientlite.pay;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PaymentParams;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import org.apache.http.message.BasicNameValuePair;

public final class AuthCodePayAction extends PaymentParams {
	@Override
	public final void submit() {
		// Cleared first so a repeated submit on one object does not resend the previous fields.
		// TXNAMOUNT comes from orderId, PARTNERID from orderAmount and ORDERID from orderTime, the
		// same mapping the other pay actions use.
		params.clear();
		params.add(new BasicNameValuePair("PRODUCTNO", account));
		params.add(new BasicNameValuePair("LOCATION", balance));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderId));
		params.add(new BasicNameValuePair("AUTHCODE", extra1));
		params.add(new BasicNameValuePair("PARTNERID", orderAmount));
		params.add(new BasicNameValuePair("ORDERID", orderTime));

		// context must be an ActivityImpl, or the cast throws ClassCastException.
		PayRequestWorker.enqueue(new ServiceRequest(1011, (ActivityImpl) context, params));
	}
}
