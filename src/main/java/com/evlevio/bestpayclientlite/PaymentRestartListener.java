/*
 * Retry button after a failed 1023 reply. It closes the dialog, shows the start-payment progress
 * text and sends the user info query again, the same query a 1009 message with arg1 8 starts.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class PaymentRestartListener implements DialogInterface.OnClickListener {

	final PaymentMessageHandler2 handler;

	PaymentRestartListener(PaymentMessageHandler2 messageHandler) {
		handler = messageHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.showProgress(handler.activity.getString(R.string.start_payment));
		RequestBuilder.sendUserInfoQuery(handler.activity);
	}
}
