/*
 * Retry button of the balance-error dialog in PaymentMessageHandler2. It closes the dialog, shows
 * the waiting progress text and sends the balance query again through RequestBuilder; no
 * parameters are built here.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class PaymentBalanceRetryListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentBalanceRetryListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
		RequestBuilder.sendBalanceQuery(handler.activity);
	}
}
