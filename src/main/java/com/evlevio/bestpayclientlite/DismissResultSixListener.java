/*
 * Dismisses the dialog and ends the activity with result code 6 and an empty data intent;
 * setResult precedes finish so the code reaches the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultSixListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultSixListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(6, new Intent());
        this.activity.finish();
    }
}
