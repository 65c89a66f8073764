/*
 * On click, removes managed dialog 27; because the cached instance is dropped, the next
 * showDialog(27) calls onCreateDialog again.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialog27Listener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    DismissDialog27Listener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(27);
    }
}
