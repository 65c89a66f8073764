/*
 * Button handler with the same steps as FinishResultTwoRealListener: dismiss, set result code 2
 * with a new empty Intent, then finish PaymentActivityReal. The caller sees identical results from
 * either listener.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishResultTwoRealListenerAlt implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    FinishResultTwoRealListenerAlt(PaymentActivityReal a) {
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
