/*
 * Button handler for payment error dialogs. It dismisses the dialog, returns result code 2 with an
 * empty intent, and finishes the activity the PaymentHandler holds.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentErrorListener implements DialogInterface.OnClickListener
{
    final PaymentHandler handler;

    PaymentErrorListener(PaymentHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        handler.activity.setResult(2, new Intent());
        handler.activity.finish();
    }
}
