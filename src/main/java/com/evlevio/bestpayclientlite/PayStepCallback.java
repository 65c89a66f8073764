package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PayStepCallback implements LoginCallback {
	final PaymentMessageHandler messageHandler;

	PayStepCallback(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onError()
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.loginState = messageHandler.activity4.appVar.getLoginState();
		messageHandler.activity4.isLoggedIn = ((ApplicationVar) messageHandler.activity4.getApplication())
				.isAccountOpen();
		messageHandler.activity4.productNo = ((ApplicationVar) messageHandler.activity4.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity4.productNo).toString());
		if (messageHandler.activity4.bankType == 3)
		{
			messageHandler.activity4.requestPayPage(2);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.bankType == 4)
		{
			messageHandler.activity4.requestPayPage(3);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.bankType == 6)
		{
			messageHandler.activity4.requestPayPage(6);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.bankType == 7)
		{
			messageHandler.activity4.requestPayPage(4);
			messageHandler.activity4.showDialog(17);
		}
	}
	
	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.handleLoginFailure(1);
	}
}
