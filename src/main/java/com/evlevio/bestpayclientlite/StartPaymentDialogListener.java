/*
 * Dialog handler that closes the progress indicator and then, when forceUpdateFlag is "0",
 * finishes the activity; any other value shows a loading message and starts the payment. The
 * dialog is dismissed in both cases.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class StartPaymentDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	StartPaymentDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.dismissProgress();
		if (this.activity.forceUpdateFlag.equals("0")) {
			this.activity.finish();
		} else {
			this.activity.showLoading(this.activity.getString(R.string.start_payment));
			this.activity.startPayment();
			paramDialogInterface.dismiss();
		}
		paramDialogInterface.dismiss();
	}
}
