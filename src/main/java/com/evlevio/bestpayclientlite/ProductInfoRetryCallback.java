/*
 * Login callback around dialog 28, in which every outcome removes that dialog first. Success
 * reloads the login state, the account-open flag and the product number from the application into
 * the activity and then calls requestOrderCredit. Error and login-required call
 * handleLoginFailure(1).
 */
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
		messageHandler.activity.removeDialog(28);
		messageHandler.activity.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		messageHandler.activity.removeDialog(28);
		messageHandler.activity.loginState = messageHandler.activity.appVar.getLoginState();
		messageHandler.activity.isLoggedIn = ((ApplicationVar) messageHandler.activity.getApplication())
				.isAccountOpen();
		messageHandler.activity.productNo = ((ApplicationVar) messageHandler.activity.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity.productNo).toString());
		// This request runs only after the activity's login fields have been refreshed from the
		// application object above.
		messageHandler.activity.requestOrderCredit();
	}

	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity.removeDialog(28);
		messageHandler.activity.handleLoginFailure(1);
	}

}
