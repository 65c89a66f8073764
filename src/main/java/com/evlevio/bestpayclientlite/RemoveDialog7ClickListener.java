/*
 * Removes dialog 7 and nothing else, dropping the cached dialog so the next showDialog(7) rebuilds
 * it through onCreateDialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog7ClickListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog7ClickListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(7);
    }
}
