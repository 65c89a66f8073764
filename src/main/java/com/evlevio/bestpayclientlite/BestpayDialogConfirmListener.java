/*
 * Confirm button handler that starts an update check for the activity's bank name with the
 * "bestpay" tag, closes the progress indicator and the dialog, and resets the application's login
 * type to 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class BestpayDialogConfirmListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	BestpayDialogConfirmListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.checkUpdate(this.activity.bankName, "bestpay");
		this.activity.dismissProgress();
		paramDialogInterface.dismiss();
		((ApplicationVar) this.activity.getApplication()).setLoginType(0);
	}
}
