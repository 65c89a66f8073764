/*
 * Login callback that, on success, reloads the login state, the account-open flag and the product
 * number into the activity and then requests the pay page for the current bankType. Every path
 * first removes dialog 17, and the error and login-required paths then call handleLoginFailure(1).
 */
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
		messageHandler.activity.removeDialog(17);
		messageHandler.activity.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		messageHandler.activity.removeDialog(17);
		messageHandler.activity.loginState = messageHandler.activity.appVar.getLoginState();
		messageHandler.activity.isLoggedIn = ((ApplicationVar) messageHandler.activity.getApplication())
				.isAccountOpen();
		messageHandler.activity.productNo = ((ApplicationVar) messageHandler.activity.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity.productNo).toString());
		// bankType maps to a page code as follows: 3 gives 2, 4 gives 3, 6 gives 6 and 7 gives 4.
		// Any other value sends no request and leaves dialog 17 closed.
		if (messageHandler.activity.bankType == 3)
		{
			messageHandler.activity.requestPayPage(2);
			// Dialog 17 is shown again only after the request is sent, because onSuccess removed
			// it at the start.
			messageHandler.activity.showDialog(17);
		}
		else if (messageHandler.activity.bankType == 4)
		{
			messageHandler.activity.requestPayPage(3);
			messageHandler.activity.showDialog(17);
		}
		else if (messageHandler.activity.bankType == 6)
		{
			messageHandler.activity.requestPayPage(6);
			messageHandler.activity.showDialog(17);
		}
		else if (messageHandler.activity.bankType == 7)
		{
			messageHandler.activity.requestPayPage(4);
			messageHandler.activity.showDialog(17);
		}
	}
	
	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity.removeDialog(17);
		messageHandler.activity.handleLoginFailure(1);
	}
}
