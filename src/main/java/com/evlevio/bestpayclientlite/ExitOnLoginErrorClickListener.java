/*
 * Cancel button of PaymentHandler3's login-error confirm: it dismisses the dialog, sets result
 * code 2 without data and finishes the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ExitOnLoginErrorClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    ExitOnLoginErrorClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.setResult(2);
        handler.activity.finish();
    }
}
