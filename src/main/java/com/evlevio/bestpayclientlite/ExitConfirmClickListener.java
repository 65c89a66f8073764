/*
 * On click, it hides the progress indicator. If forceUpdateFlag equals "0", it finishes the
 * activity. For any other value it shows the start-payment loading message, calls startPayment and
 * closes the dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final PaymentActivityReal activity;

	ExitConfirmClickListener(PaymentActivityReal paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissProgress();
		// forceUpdateFlag must not be null here, because equals is called on it.
		if (this.activity.forceUpdateFlag.equals("0")) {
			this.activity.finish();
		} else {
			this.activity.showLoading(this.activity.getString(R.string.start_payment));
			this.activity.startPayment();
			dialog.dismiss();
		}
		dialog.dismiss();
	}
}
