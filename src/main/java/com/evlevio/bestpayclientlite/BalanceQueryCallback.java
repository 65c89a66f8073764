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
		messageHandler.activity4.balanceText.setText("登录失效，暂时查不到");
		messageHandler.activity4.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		String sessionKey = ((ApplicationVar) messageHandler.activity4.getApplication())
				.getSessionKey();
		messageHandler.activity4.isLoggedIn = ((ApplicationVar) messageHandler.activity4.getApplication())
				.isAccountOpen();
		messageHandler.activity4.productNo = ((ApplicationVar) messageHandler.activity4.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity4.productNo).toString());
		List params = Util.getJsonHttpParams(messageHandler.activity4, "querybalance",
				"", sessionKey);
		params.add(new BasicNameValuePair("PRODUCTNO", messageHandler.activity4.productNo));
		params.add(new BasicNameValuePair("ACCOUNT", "01"));
		params.add(new BasicNameValuePair("LOCATION", messageHandler.activity4.location));
		new Thread(new AccountBalanceTask(messageHandler.activity4, messageHandler.activity4.appVar,
				messageHandler.activity4.handler, params)).start();
	}
	
	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity4.balanceText.setText("登录失效，暂时查不到");
		messageHandler.activity4.handleLoginFailure(1);
	}
}
