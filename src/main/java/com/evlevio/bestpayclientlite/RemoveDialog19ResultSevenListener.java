/*
 * Removes dialog 19 so a later showDialog builds it afresh, then finishes the activity with result
 * code 7 and an empty intent, set before finish.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class RemoveDialog19ResultSevenListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog19ResultSevenListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(19);
        Intent intent = new Intent();
        this.activity.setResult(7, intent);
        this.activity.finish();
    }
}
