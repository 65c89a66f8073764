/*
 * Handles the retry button of the balance-error dialog in the old login flow. It closes the
 * dialog, shows the waiting progress text and queues request 1008 with three name-value
 * parameters.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class OldLoginBalanceRetryListener implements DialogInterface.OnClickListener {

	final OldLoginMessageHandler handler;

	OldLoginBalanceRetryListener(OldLoginMessageHandler messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
		List list = new ArrayList();
		list.add(new BasicNameValuePair("PRODUCTNO", handler.activity.app.getProductNo()));
		list.add(new BasicNameValuePair("ACCOUNT", "00"));
		String s = handler.activity.app.getLocation();
		list.add(new BasicNameValuePair("LOCATION", s));
		// Product number and location are read back from the shared app object, which
		// OldLoginMessageHandler fills after a successful 1001 reply.
		RequestDispatcher.enqueue(new RequestContext(1008, handler.activity, list));
	}
}
