/*
 * Second button of the upgrade dialog in PaymentMessageHandler2. When the update is not optional
 * ("0"), it closes the dialog and finishes with result 2. Otherwise it closes the dialog, shows
 * the waiting progress and sends the balance query that the prompt had held back.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class PaymentOptionalUpdateListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	private final String optional;

	PaymentOptionalUpdateListener(PaymentMessageHandler2 messageHandler, String s) {
		handler = messageHandler;
		optional = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if ("0".equals(optional)) {
			dialog.dismiss();
			handler.activity.setResult(2);
			handler.activity.finish();
		} else {
			dialog.dismiss();
			handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
			RequestBuilder.sendBalanceQuery(handler.activity);
		}
	}
}
