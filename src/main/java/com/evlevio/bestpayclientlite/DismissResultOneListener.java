/*
 * Dismisses the dialog, then ends the activity with result code 1, which equals
 * Activity.RESULT_FIRST_USER, and an empty intent set before finish.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultOneListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultOneListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(1, new Intent());
        this.activity.finish();
    }
}
