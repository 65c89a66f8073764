/*
 * Dismisses the dialog whose button was pressed and does nothing else; the activity, its other
 * dialogs and its result stay as they were.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogAltListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissDialogAltListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
