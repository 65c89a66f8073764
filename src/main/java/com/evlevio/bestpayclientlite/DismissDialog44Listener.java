/*
 * Hides dialog 44 with dismissDialog, which keeps the built dialog cached, so a later
 * showDialog(44) reuses it instead of rebuilding it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialog44Listener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissDialog44Listener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog(44);
    }
}
