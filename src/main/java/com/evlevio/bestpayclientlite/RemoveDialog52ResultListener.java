/*
 * Removes dialog 52 and sets the activity's result to its own resultCode field with an empty
 * intent; the activity keeps running, so the caller receives that code when it later finishes.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class RemoveDialog52ResultListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    RemoveDialog52ResultListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(52);
        Intent intent = new Intent();
        this.activity.setResult(this.activity.resultCode, intent);
    }
}
