/*
 * Builds a payment request tagged PAYTYPE "0" from the inherited fields and queues it through
 * PayClientService as a Task with code 1010. setParams rebuilds the inherited params list on each
 * call, and getError reports nothing.
 */
package com.evlevio.bestpayclientlite.model;

import android.os.Bundle;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.Pay;
import com.evlevio.bestpayclientlite.service.PayClientService;
import com.evlevio.bestpayclientlite.service.Task;

import org.apache.http.message.BasicNameValuePair;

public class BestPay extends Pay {

	@Override
	public void pay() {
		setParams();
		Task task = new Task(1010,
				(ActivityImpl) getContext(), params);
		PayClientService.addTask(task);
	}

	@Override
	public void setParams() {
		// PAYTYPE is reassigned on every call, so any value set on the object beforehand is
		// overwritten.
		PAYTYPE = "0";
		params.clear();
		params.add(new BasicNameValuePair("PAYTYPE", PAYTYPE));
		params.add(new BasicNameValuePair("PRODUCTNO", PRODUCTNO));
		params.add(new BasicNameValuePair("CARDNO", CARDNO));
		params.add(new BasicNameValuePair("TXNPASSWD", TXNPASSWD));
		params.add(new BasicNameValuePair("KID", KID));
		params.add(new BasicNameValuePair("TXNAMOUNT", TXNAMOUNT));
		params.add(new BasicNameValuePair("PARTNERID", PARTNERID));
		params.add(new BasicNameValuePair("ORDERID", ORDERID));
		params.add(new BasicNameValuePair("LOCATION", LOCATION));
	}

	@Override
	public Bundle getError() {
		return null;
	}
}
