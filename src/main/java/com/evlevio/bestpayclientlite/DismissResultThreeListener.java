/*
 * Dismisses the dialog, then finishes the activity with result code 3 and an empty intent, set
 * before finish so the caller sees that code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultThreeListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultThreeListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(3, new Intent());
        this.activity.finish();
    }
}
