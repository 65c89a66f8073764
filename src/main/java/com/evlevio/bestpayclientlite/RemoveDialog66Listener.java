/*
 * Removes dialog 66, discarding the cached instance, so that showDialog(66) later rebuilds it
 * through onCreateDialog instead of reusing it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog66Listener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog66Listener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(66);
    }
}
