/*
 * Builds a request from product number, location, amount, AUTHCODE, partner ID and order ID, and
 * runs it at once through task.doTask() with code 1011 instead of queueing it. No PAYTYPE is sent.
 */
package com.evlevio.bestpayclientlite.model;

import android.os.Bundle;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.Pay;
import com.evlevio.bestpayclientlite.service.Task;

import org.apache.http.message.BasicNameValuePair;

public class PointPay extends Pay {

	@Override
	public void pay() {
		setParams();
		Task task = new Task(1011,
				(ActivityImpl) getContext(), params);
		task.doTask();
	}

	@Override
	public void setParams() {
		// Clearing first keeps repeat pay calls from piling up duplicate pairs.
		params.clear();
		params.add(new BasicNameValuePair("PRODUCTNO", PRODUCTNO));
		params.add(new BasicNameValuePair("LOCATION", LOCATION));
		params.add(new BasicNameValuePair("TXNAMOUNT", TXNAMOUNT));
		params.add(new BasicNameValuePair("AUTHCODE", AUTHCODE));
		params.add(new BasicNameValuePair("PARTNERID", PARTNERID));
		params.add(new BasicNameValuePair("ORDERID", ORDERID));
	}

	@Override
	public Bundle getError() {
		return null;
	}

}
