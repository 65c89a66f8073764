/*
 * Dialog button handler that only dismisses the dialog it was clicked in; onClick does not use the
 * stored activity reference.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DialogDismissClickListener implements
	android.content.DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DialogDismissClickListener(PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
    }
}
