/*
 * Exit button of the 1009 result dialog: closes it and finishes the activity with the result code
 * captured at construction, with an empty Intent as data; e.g. arg1 3 leads to setResult(3, data).
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCodeExitListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;
    private final int resultCode;

    ResultCodeExitListener(PaymentActivityHandler handler2, int i) {
        handler = handler2;
        resultCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        handler.activity.setResult(resultCode, data);
        handler.activity.finish();

    }
}
