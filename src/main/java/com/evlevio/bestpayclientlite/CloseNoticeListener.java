/*
 * Closes the dialog whose button was clicked; the activity is neither finished nor given a result.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseNoticeListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	CloseNoticeListener(PaymentActivity paramPaymentActivity) {
		this.activity = paramPaymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
