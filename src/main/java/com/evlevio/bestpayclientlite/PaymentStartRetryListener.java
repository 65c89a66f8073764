/*
 * Retry handler for the start of a payment. It dismisses the dialog, shows the start-payment
 * progress text, and resends the version check request for the handler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class PaymentStartRetryListener implements DialogInterface.OnClickListener
{
    final PaymentHandler handler;

    PaymentStartRetryListener(PaymentHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Progress is shown before sending, so it covers the whole wait for the version check
        // reply.
        handler.activity.showProgress(handler.activity.getString(R.string.start_payment));
        RequestBuilder.sendVersionCheck(handler.activity);
    }
}
