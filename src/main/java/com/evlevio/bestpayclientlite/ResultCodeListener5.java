/*
 * Dialog button that closes the dialog and finishes the payment activity with the result code
 * given to its constructor and no data Intent; e.g. built with 4, the caller receives 4.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultCodeListener5 implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;
    private final int resultCode;

    ResultCodeListener5(PaymentActivity_20120301 activity2, int i) {
        activity = activity2;
        resultCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(resultCode);
        activity.finish();
    }
}
