/*
 * Dialog button that closes the dialog and finishes the payment activity with result code 2 and an
 * empty data Intent, holding the activity directly rather than a handler.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitWithIntentListener implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    ExitWithIntentListener(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        activity.setResult(2, data);
        activity.finish();
    }
}
