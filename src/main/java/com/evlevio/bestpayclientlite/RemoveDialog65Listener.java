/*
 * Drops dialog 65 with removeDialog rather than dismissing it, so its next showing creates a fresh
 * dialog through onCreateDialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog65Listener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog65Listener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(65);
    }
}
