/*
 * Only button of the dialog shown for an unmatched 1023 error code: closes it, sets result code 2
 * with an empty data Intent, and finishes the handler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ErrorExitListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;

    ErrorExitListener(PaymentActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        handler.activity.setResult(2, data);
        handler.activity.finish();

    }
}
