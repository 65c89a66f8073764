/*
 * On click, removes managed dialog 23, which dismisses it and drops its cached instance so a later
 * showDialog(23) builds it afresh.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialog23Listener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    DismissDialog23Listener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(23);
    }
}
