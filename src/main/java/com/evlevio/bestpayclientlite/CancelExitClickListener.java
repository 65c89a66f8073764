/*
 * Dialog button handler that closes the dialog, then finishes the handler's payment activity with
 * result code 2 and no data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CancelExitClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    CancelExitClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.setResult(2);
        handler.activity.finish();
    }
}
