/*
 * Dialog button handler that saves "bestpay" under the key held in lastUpdateFlag, resets the
 * payment view, closes the dialog and sets the application's login type to 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class BestpayConfirmListener implements DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	BestpayConfirmListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.savePreference(activity.lastUpdateFlag, "bestpay");
		activity.resetPaymentView();
		dialog.dismiss();
		((ApplicationVar) activity.getApplication()).setLoginType(0);
	}
}
