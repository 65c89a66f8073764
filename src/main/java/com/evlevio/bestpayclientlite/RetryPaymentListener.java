package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * Button handler that dismisses the dialog and calls startRealPayment on PaymentActivity to go on
 * with the payment flow.
 */
final class RetryPaymentListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RetryPaymentListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startRealPayment();
    }
}
