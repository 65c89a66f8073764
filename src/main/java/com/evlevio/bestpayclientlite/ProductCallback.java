/*
 * Login callback around dialog 4, in which every outcome removes that dialog first. Success
 * refreshes the activity's account-open flag, login state and product number from the application
 * and then calls requestNoPasswordPay. Error and login-required call handleLoginFailure(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class ProductCallback implements LoginCallback {
	final PaymentMessageHandler messageHandler;

	ProductCallback(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onError()
	{
		messageHandler.activity.removeDialog(4);
		messageHandler.activity.handleLoginFailure(1);
	}
	
	@Override
	public final void onSuccess()
	{
		messageHandler.activity.removeDialog(4);
		messageHandler.activity.isLoggedIn = ((ApplicationVar) messageHandler.activity.getApplication())
				.isAccountOpen();
		messageHandler.activity.loginState = messageHandler.activity.appVar.getLoginState();
		messageHandler.activity.productNo = ((ApplicationVar) messageHandler.activity.getApplication())
				.getProductNo();
		System.out.println(new StringBuilder("productno===").append(
				messageHandler.activity.productNo).toString());
		// The product number is assigned before this call, so the request sees the refreshed value
		// rather than a stale one.
		messageHandler.activity.requestNoPasswordPay();
	}
	
	@Override
	public final void onLoginRequired()
	{
		messageHandler.activity.removeDialog(4);
		messageHandler.activity.handleLoginFailure(1);
	}
	
}
