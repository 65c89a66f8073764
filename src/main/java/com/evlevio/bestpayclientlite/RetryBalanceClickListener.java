/*
 * Retry button of PaymentHandler3's balance-error confirm: it dismisses the dialog, shows the
 * balance-waiting progress and sends the balance query again. The 1002 handling dismisses that
 * progress when the reply arrives.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class RetryBalanceClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    RetryBalanceClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.showProgress(handler.activity.getString(R.string
                .lite_pay_querybalance_waiting));
        RequestBuilder.sendBalanceQuery(handler.activity);
    }
}
