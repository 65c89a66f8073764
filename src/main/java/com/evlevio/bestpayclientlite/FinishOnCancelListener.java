/*
 * Runs when the dialog is cancelled, as by the back key, and finishes the activity without setting
 * any result code here.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final PaymentActivity activity;

    FinishOnCancelListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
