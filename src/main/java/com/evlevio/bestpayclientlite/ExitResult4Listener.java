/*
 * Dialog button that closes the dialog, then finishes the payment activity with result code 4 and
 * an empty Intent as data, so the calling activity receives 4.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitResult4Listener implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    ExitResult4Listener(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        activity.setResult(4, data);
        activity.finish();
    }
}
