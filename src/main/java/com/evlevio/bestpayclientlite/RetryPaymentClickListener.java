/*
 * Retry button of PaymentHandler3's login-error confirm. It dismisses the dialog, shows the
 * start-payment progress and restarts the sequence with a user-info query rather than repeating
 * the failed step.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class RetryPaymentClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    RetryPaymentClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.showProgress(handler.activity.getString(R.string.start_payment));
        RequestBuilder.sendUserInfoQuery(handler.activity);
    }
}
