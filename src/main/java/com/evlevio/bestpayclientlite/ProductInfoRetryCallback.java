package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class ProductInfoRetryCallback implements LoginCallback {
	final PaymentMessageHandler messageHandler;

	ProductInfoRetryCallback(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}

	@Override
	public final void onError()
	{
		messageHandler.activity4.removeDialog(28);
		messageHandler.activity4.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		messageHandler.activity4.removeDialog(28);
		messageHandler.activity4.loginState = messageHandler.activity4.appVar.getLoginState();
		messageHandler.activity4.isLoggedIn = ((ApplicationVar) messageHandler.activity4.getApplication())
				.isAccountOpen();
		messageHandler.activity4.productNo = ((ApplicationVar) messageHandler.activity4.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity4.productNo).toString());
		messageHandler.activity4.requestOrderCredit();
	}

	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity4.removeDialog(28);
		messageHandler.activity4.handleLoginFailure(1);
	}

}
