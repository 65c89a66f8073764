/*
 * Dialog click handler for PaymentActivity that dismisses the dialog; the activity keeps running
 * and no message or result is produced.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnlyPaymentListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	DismissOnlyPaymentListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
