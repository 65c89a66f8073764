/*
 * Begins payment from a dialog button: it dismisses the dialog, shows progress using the
 * start_payment string, and runs SignCheckTask on a new thread with the activity's handler and
 * current order.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.SignCheckTask;

final class StartPaymentClickListener implements DialogInterface.OnClickListener
{
	final PaymentMessageHandler messageHandler;

	StartPaymentClickListener(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		messageHandler.activity.showProgress(this.messageHandler.activity.getString(R.string.start_payment));
		// order is read at click time, so it must be set before this dialog is answered.
		new Thread(new SignCheckTask(messageHandler.activity, messageHandler.activity.handler,
				messageHandler.activity.order)).start();
	}
}
