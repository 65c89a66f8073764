/*
 * Button handler on a payment check dialog. It dismisses the dialog, sets result code 2 with no
 * data intent, and finishes the payment activity held by the handler.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentCheckCancelListener implements DialogInterface.OnClickListener
{
    final PaymentHandler handler;

    PaymentCheckCancelListener(PaymentHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        handler.activity.setResult(2);
        handler.activity.finish();
    }
}
