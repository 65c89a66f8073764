/*
 * Removes managed dialog 2 on click, dismissing it and discarding its cached instance so it is
 * rebuilt on the next showDialog(2).
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogTwoListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    DismissDialogTwoListener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(2);
    }
}
