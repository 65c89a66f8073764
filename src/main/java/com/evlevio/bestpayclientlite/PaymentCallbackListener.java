/*
 * Login callback for PaymentAcitivity_v1_6_0: a successful login sends the balance query through
 * RequestBuilder, while an error or a login-required result resets the payment view instead.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PaymentCallbackListener implements LoginCallback {
	final PaymentAcitivity_v1_6_0 activity;

	PaymentCallbackListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onError()
	{
		activity.resetPaymentView();
	}
	
	@Override
	public final void onSuccess()
	{
		RequestBuilder.sendBalanceQuery(activity);
	}
	
	@Override
	public final void onLoginRequired()
	{
		activity.resetPaymentView();
	}
}
