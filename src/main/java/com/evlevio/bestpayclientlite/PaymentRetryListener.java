/*
 * Retry button: closes the progress display, then finishes the activity when updateFlag is "0", as
 * after a forced upgrade. Otherwise it shows the start-payment loading text and runs the
 * saved-account check; the dialog is dismissed in both cases.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentRetryListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivity_v1_6_0 activity;

	PaymentRetryListener(
			PaymentAcitivity_v1_6_0 activity32) {
		activity = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissProgress();
		if (activity.updateFlag.equals("0")) {
			activity.finish();
		} else {
			activity.showLoading(activity
					.getString(R.string.start_payment));
			PaymentAcitivity_v1_6_0.checkSavedAccount(activity);
			dialog.dismiss();
		}
		dialog.dismiss();
	}
}
