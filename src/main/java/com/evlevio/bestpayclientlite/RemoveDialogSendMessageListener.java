/*
 * Removes dialog 528 and then sends empty message 100 to PaymentActivity's handler, so the handler
 * reacts only after the dialog is gone.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialogSendMessageListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	RemoveDialogSendMessageListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.removeDialog(528);
		this.activity.handler.sendEmptyMessage(100);
	}
}
