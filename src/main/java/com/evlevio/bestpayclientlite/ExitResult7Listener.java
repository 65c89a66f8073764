/*
 * Dialog button that closes the dialog, then finishes the payment activity with result code 7 and
 * an empty Intent as data, so the calling activity receives 7.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitResult7Listener implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    ExitResult7Listener(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        activity.setResult(7, data);
        activity.finish();
    }
}
