/*
 * Removes dialog 8, then finishes the activity with result code 2 and an empty intent, setting the
 * result before finish so the caller receives it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class RemoveDialog8FinishListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog8FinishListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(8);
        Intent intent = new Intent();
        this.activity.setResult(2, intent);
        this.activity.finish();
    }
}
