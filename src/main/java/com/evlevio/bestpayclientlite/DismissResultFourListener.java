/*
 * Dismisses the dialog, then ends the activity with result code 4 and an empty data intent; the
 * result is set before finish so the caller receives it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultFourListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultFourListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(4, new Intent());
        this.activity.finish();
    }
}
