/*
 * Dismisses the dialog that was clicked and nothing more; the activity keeps running and its
 * result is untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnlyBListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissOnlyBListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
