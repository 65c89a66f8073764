/*
 * Button handler that removes managed dialog 528 from PaymentActivity, which also drops its cached
 * instance so that a later showDialog builds it afresh.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialogClickListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	RemoveDialogClickListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.removeDialog(528);
	}
}
