/*
 * Retry handler for a failed balance query. It dismisses the dialog, shows the waiting progress
 * message, and sends the balance query again for the handler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class PaymentQueryRetryListener implements DialogInterface.OnClickListener
{
    final PaymentHandler handler;

    PaymentQueryRetryListener(PaymentHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Progress is shown before the request goes out, so it stays visible while the query runs.
        handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
        RequestBuilder.sendBalanceQuery(handler.activity);
        
    }
}
