/*
 * Click handler that finishes PaymentAcitivity_v1_6_0 and removes managed dialog 37; the clicked
 * dialog is never dismissed directly.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	FinishDialogClickListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
		activity.removeDialog(37);
	}
}
