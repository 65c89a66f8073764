/*
 * Dialog button that closes the dialog, then finishes the payment activity with result code 3 and
 * an empty Intent as data, so the calling activity receives 3.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitResult3Listener implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    ExitResult3Listener(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        activity.setResult(3, data);
        activity.finish();
    }
}
