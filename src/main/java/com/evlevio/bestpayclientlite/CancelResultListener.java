/*
 * Button handler that dismisses the dialog, then finishes PaymentActivityReal with result code 6
 * and an empty Intent as the data sent back to the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelResultListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    CancelResultListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(6, new Intent());
        activity.finish();
    }
}
