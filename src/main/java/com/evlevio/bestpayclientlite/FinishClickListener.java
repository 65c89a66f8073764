/*
 * Dialog button that dismisses the dialog and then finishes PaymentActivity without setting a
 * result code of its own.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	FinishClickListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
