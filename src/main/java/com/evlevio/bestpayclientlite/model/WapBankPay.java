/*
 * Builds a payment request that carries a PAGEID chosen per bank at construction, and runs it at
 * once through doTask with Task code 1012.
 */
package com.evlevio.bestpayclientlite.model;

import android.os.Bundle;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.Pay;
import com.evlevio.bestpayclientlite.service.Task;

import org.apache.http.message.BasicNameValuePair;

public class WapBankPay extends Pay {
	
	/**
	 * Set once at construction. setParams copies it into the inherited PAGEID field, overwriting
	 * any value put there earlier.
	 */
	private String page_ID;

	public WapBankPay() {
		this.page_ID = "1";
	}

	// page id depends on the bank; "1" is the default page
	public WapBankPay(String bankType) {
		// bankType must not be null. Matching is case-sensitive: "CMB" gives "4", "CCB" gives "6",
		// and anything else, such as "cmb", gives "1".
		if(bankType.equals("CMB"))
			this.page_ID = "4";
		else if(bankType.equals("CCB"))
			this.page_ID = "6";
		else
			this.page_ID = "1";
	}

	@Override
	public void pay() {
		setParams();
		Task task = new Task(1012,
				(ActivityImpl) getContext(), params);
		task.doTask();
	}

	@Override
	public void setParams() {
		params.clear();
		PAGEID = page_ID;
		params.add(new BasicNameValuePair("PRODUCTNO", PRODUCTNO));
		params.add(new BasicNameValuePair("TXNAMOUNT", TXNAMOUNT));
		params.add(new BasicNameValuePair("PARTNERID", PARTNERID));
		params.add(new BasicNameValuePair("ORDERID", ORDERID));
		params.add(new BasicNameValuePair("LOCATION", LOCATION));
		params.add(new BasicNameValuePair("PAGEID", PAGEID));
	}

	@Override
	public Bundle getError() {
		return null;
	}

}
