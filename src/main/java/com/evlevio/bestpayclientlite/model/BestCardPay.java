/*
 * Builds a payment request tagged PAYTYPE "1" from fields inherited from Pay. It is queued through
 * PayClientService as a Task with code 1010, not run at once.
 */
package com.evlevio.bestpayclientlite.model;

import android.os.Bundle;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.Pay;
import com.evlevio.bestpayclientlite.service.PayClientService;
import com.evlevio.bestpayclientlite.service.Task;
import com.evlevio.bestpayclientlite.util.Util;

import org.apache.http.message.BasicNameValuePair;

public class BestCardPay extends Pay {
	
	@Override
	public void pay() {
		// setParams must run first so the task carries this call's field values and not an earlier
		// list.
		setParams();
		Task task = new Task(1010,
				(ActivityImpl) getContext(), params);
		PayClientService.addTask(task);
	}

	@Override
	public void setParams() {
		PAYTYPE = "1";
		// Clearing first stops a repeat pay call from appending a second set of pairs.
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
		Util.isNumeric(CARDNO);
		return null;
	}
}
