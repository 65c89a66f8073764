/*
 * Handles cancelling dialog 528 in PaymentActivityReal: the dialog is always removed, and unless
 * forceUpdateFlag equals "0" the activity's handler also gets empty message 100.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
	final PaymentActivityReal activity;

	ExitCancelListener(PaymentActivityReal paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// equals is called on forceUpdateFlag itself, so that field must be non-null when the
		// dialog is cancelled.
		if (this.activity.forceUpdateFlag.equals("0"))
			this.activity.removeDialog(528);
		else
		{
			this.activity.removeDialog(528);
			this.activity.handler.sendEmptyMessage(100);
		}
	}
}
