/*
 * Reacts to the outcome of a login attempt for the activity held by a PaymentMessageHandler. On
 * success it copies the session key, the account-open flag and the product number from the
 * ApplicationVar application object into the activity. It then builds the "querybalance" parameter
 * list and runs AccountBalanceTask on a new thread with the activity's handler, so the balance
 * comes back as a handler message. Both failure paths put the same fixed notice in balanceText and
 * call handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import com.evlevio.bestpayclientlite.service.AccountBalanceTask;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class BalanceQueryCallback implements LoginCallback {
	final PaymentMessageHandler messageHandler;

	BalanceQueryCallback(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onError()
	{
		messageHandler.activity.balanceText.setText("登录失效，暂时查不到");
		messageHandler.activity.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		// The session key is read first because getJsonHttpParams takes it as its last argument.
		String sessionKey = ((ApplicationVar) messageHandler.activity.getApplication())
				.getSessionKey();
		messageHandler.activity.isLoggedIn = ((ApplicationVar) messageHandler.activity.getApplication())
				.isAccountOpen();
		messageHandler.activity.productNo = ((ApplicationVar) messageHandler.activity.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity.productNo).toString());
		List params = Util.getJsonHttpParams(messageHandler.activity, "querybalance",
				"", sessionKey);
		params.add(new BasicNameValuePair("PRODUCTNO", messageHandler.activity.productNo));
		params.add(new BasicNameValuePair("ACCOUNT", "01"));
		params.add(new BasicNameValuePair("LOCATION", messageHandler.activity.location));
		// The query runs off the UI thread, so nothing is returned here and the outcome arrives
		// through activity.handler.
		new Thread(new AccountBalanceTask(messageHandler.activity, messageHandler.activity.appVar,
				messageHandler.activity.handler, params)).start();
	}
	
	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity.balanceText.setText("登录失效，暂时查不到");
		messageHandler.activity.handleLoginFailure(1);
	}
}
