/*
 * Retry button of the balance error dialog built by PaymentActivityHandler: closes the dialog,
 * puts up the balance-waiting progress text, and sends the balance query again through
 * RequestBuilder.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class BalanceRetryListener2 implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;

    BalanceRetryListener2(PaymentActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
        RequestBuilder.sendBalanceQuery(handler.activity);
    }
}
