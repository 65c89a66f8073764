/*
 * Button handler that dismisses the dialog and finishes PaymentActivityReal with result code 2.
 * The caller gets an empty Intent as data, which is non-null.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishResultTwoRealListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    FinishResultTwoRealListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        activity.setResult(2, intent);
        activity.finish();
    }
}
