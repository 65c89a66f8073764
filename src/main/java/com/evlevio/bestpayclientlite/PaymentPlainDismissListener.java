/*
 * Only closes the dialog. It sets no result and leaves the payment activity running.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentPlainDismissListener implements DialogInterface.OnClickListener {

	final PaymentActivity_20120301 activity;

	PaymentPlainDismissListener(PaymentActivity_20120301 paymentActivity) {
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
