/*
 * Submits a bank page payment as request type 1012, with PAGEID taken from the bank code given to
 * the constructor.
 */
package com.evlevio.bestpayclientlite.pay;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PaymentParams;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import org.apache.http.message.BasicNameValuePair;

public final class BankPayAction extends PaymentParams {
	/**
	 * Used unchanged by the no-argument constructor and by any code other than the two handled
	 * below.
	 */
	private String bankType = "1";// 默认页面 ID

	public BankPayAction() {
		
	}

	/**
	 * Only the exact, case-sensitive codes CMB and CCB change the page id. Any other code keeps
	 * "1", and a null type throws NullPointerException from equals.
	 */
	public BankPayAction(String type) {
		if (type.equals("CMB")) {
			bankType = "4";// 招商银行
		} else if (type.equals("CCB")) {
			bankType = "6";// 建设银行
		}
	}

	@Override
	public final void submit() {
		params.clear();
		// The page id is stored in the inherited extra2 before sending, so extra2 holds it after
		// submit even if the caller had set it to something else.
		extra2 = bankType;
		params.add(new BasicNameValuePair("PRODUCTNO", account));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderId));
		params.add(new BasicNameValuePair("PARTNERID", orderAmount));
		params.add(new BasicNameValuePair("ORDERID", orderTime));
		params.add(new BasicNameValuePair("LOCATION", balance));
		params.add(new BasicNameValuePair("PAGEID", extra2));

		// Same field mapping and ActivityImpl cast requirement as the other pay actions.
		PayRequestWorker.enqueue(new ServiceRequest(1012, (ActivityImpl) context, params));
	}
}
