/*
 * Submits a credit card payment as request type 1010 with PAYTYPE "0". DebitCardPayAction sends
 * the same fields and request type, differing only in PAYTYPE "1".
 */
package com.evlevio.bestpayclientlite.pay;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PaymentParams;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import org.apache.http.message.BasicNameValuePair;

public final class CreditCardPayAction extends PaymentParams {
	@Override
	public final void submit() {
		// Overwritten on every submit, so any earlier payTitle value is lost.
		payTitle = "0";

		params.clear();
		params.add(new BasicNameValuePair("PAYTYPE", payTitle));
		params.add(new BasicNameValuePair("PRODUCTNO", account));
		// CARDNO is read from password, TXNPASSWD from productName and KID from phoneNumber.
		// Callers must therefore place the card values in those inherited fields for them to be
		// sent under these keys.
		params.add(new BasicNameValuePair("CARDNO", password));
		params.add(new BasicNameValuePair("TXNPASSWD", productName));
		params.add(new BasicNameValuePair("KID", phoneNumber));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderId));
		params.add(new BasicNameValuePair("PARTNERID", orderAmount));
		params.add(new BasicNameValuePair("ORDERID", orderTime));
		params.add(new BasicNameValuePair("LOCATION", balance));

		PayRequestWorker.enqueue(new ServiceRequest(1010, (ActivityImpl) context, params));

	}
}
