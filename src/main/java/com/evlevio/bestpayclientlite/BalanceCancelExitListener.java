/*
 * Cancel button of the balance error dialog built by PaymentActivityHandler: closes the dialog,
 * then finishes the handler's activity with result code 2 and no data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class BalanceCancelExitListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;

    BalanceCancelExitListener(PaymentActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.setResult(2);
        handler.activity.finish();
    }
}
