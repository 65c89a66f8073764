/*
 * Alert button used by PaymentHandler3 for message 1009. After dismissing, it finishes the payment
 * activity with the result code given at construction, there msg.arg1, plus an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitWithCodeClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;
    private final int resultCode;

    ExitWithCodeClickListener(PaymentHandler3 handler, int resultCode) {
        this.handler = handler;
        this.resultCode = resultCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.setResult(resultCode, new Intent());
        handler.activity.finish();
    }
}
