/*
 * Dismisses the dialog, then ends the activity with result code 2 and an empty intent; the result
 * must be set before finish to reach the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultTwoListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultTwoListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        this.activity.setResult(2, intent);
        this.activity.finish();
    }
}
