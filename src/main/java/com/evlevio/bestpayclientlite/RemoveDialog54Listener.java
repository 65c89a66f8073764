/*
 * Removes dialog 54 through removeDialog, which drops the cached instance so the next
 * showDialog(54) builds it again through onCreateDialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog54Listener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog54Listener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(54);
    }
}
