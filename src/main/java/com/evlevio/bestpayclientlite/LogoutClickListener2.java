/*
 * Logs the user out when clicked. It builds a logout request from the application's product number
 * and session key, posts it on a new thread through BackgroundPostTask, and without waiting for a
 * reply resets the login type to 0 and swaps the container to a new login view with cTabSelected
 * set to true.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.service.BackgroundPostTask;
import com.evlevio.bestpayclientlite.util.RequestParams;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class LogoutClickListener2 implements View.OnClickListener {

	final PaymentActivityReal activity;

	LogoutClickListener2(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		new RequestParams();
		String str1 = this.activity.appVar.getProductNo();
		String str2 = this.activity.appVar.getSessionKey();
		// Parameters are added in the order shown; TIMESTAMP and V are constants, not derived per
		// call, and only SESSIONKEY and PRODUCTNO come from the current session.
		ArrayList localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("method", "logout"));
		localArrayList.add(new BasicNameValuePair("ENCRYPT", ""));
		localArrayList.add(new BasicNameValuePair("TIMESTAMP", "100011"));
		localArrayList.add(new BasicNameValuePair("SESSIONKEY", str2));
		localArrayList.add(new BasicNameValuePair("V", "000001"));
		localArrayList.add(new BasicNameValuePair("SIG", ""));
		localArrayList.add(new BasicNameValuePair("PRODUCTNO", str1));
		// Send the logout request in the background, then show the login view
		Thread localThread = new Thread(new BackgroundPostTask(localArrayList, this.activity));
		localThread.start();
		// These UI changes run right away on the click thread while the request is still in
		// flight, so the login view appears whatever the request's outcome.
		this.activity.appVar.setLoginType(0);
		this.activity.container.removeAllViews();
		this.activity.cTabSelected = true;
		this.activity.container.addView(this.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
	}
}
