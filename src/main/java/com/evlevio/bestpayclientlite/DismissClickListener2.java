/*
 * Button handler for PaymentActivity dialogs; a click just dismisses the dialog, sets no result
 * code and leaves the activity running.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	DismissClickListener2(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
