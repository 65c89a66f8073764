/*
 * Button handler on a payment query dialog. It dismisses the dialog, sets result code 2 without a
 * data intent, and finishes the handler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentQueryCancelListener implements DialogInterface.OnClickListener {
    final PaymentHandler handler;

    PaymentQueryCancelListener(PaymentHandler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.setResult(2);
        handler.activity.finish();
    }
}
