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
	public final void onLoginFailed(String message)
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.handleLoginFailure(1);
	}
	
	@Override
	public final void onLoginSuccess()
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.loginState = messageHandler.activity4.paymentSession.getLoginState();
		messageHandler.activity4.accountOpen = ((ApplicationVar) messageHandler.activity4.getApplication())
				.isAccountOpen();
		messageHandler.activity4.productNo = ((ApplicationVar) messageHandler.activity4.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity4.productNo).toString());
		if (messageHandler.activity4.payType == 3)
		{
			messageHandler.activity4.sendWapBankPayRequest(2);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.payType == 4)
		{
			messageHandler.activity4.sendWapBankPayRequest(3);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.payType == 6)
		{
			messageHandler.activity4.sendWapBankPayRequest(6);
			messageHandler.activity4.showDialog(17);
		}
		else if (messageHandler.activity4.payType == 7)
		{
			messageHandler.activity4.sendWapBankPayRequest(4);
			messageHandler.activity4.showDialog(17);
		}
	}
	
	@Override
	public final void onNoCredentials()
	{
		messageHandler.activity4.removeDialog(17);
		messageHandler.activity4.handleLoginFailure(1);
	}
}
