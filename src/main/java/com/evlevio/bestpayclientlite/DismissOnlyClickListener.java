/*
 * Closes the clicked dialog and does nothing else, so the PaymentAcitivity_v1_6_0 stays open with
 * its current view and result unchanged.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	DismissOnlyClickListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
