/*
 * Dialog button handler that closes its dialog and ends the handler's activity with a result code
 * fixed when the listener is built.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentResultListener implements DialogInterface.OnClickListener
{
    final PaymentHandler handler;
    private final int resultCode;

    PaymentResultListener(PaymentHandler handler, int resultCode)
    {
        this.handler = handler;
        // The code is passed unchanged to setResult. For example, building the listener with 2
        // makes the click call setResult(2, new Intent()).
        this.resultCode = resultCode;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        handler.activity.setResult(resultCode, new Intent());
        handler.activity.finish();
    }
}
