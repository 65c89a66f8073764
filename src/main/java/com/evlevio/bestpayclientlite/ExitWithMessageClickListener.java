/*
 * Button of the alert PaymentHandler3 shows for an unlisted 1023 error code. Dismissing the alert
 * finishes the payment activity with result 2 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitWithMessageClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    ExitWithMessageClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.setResult(2, new Intent());
        handler.activity.finish();
    }
}
