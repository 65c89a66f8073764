/*
 * On click, removes managed dialog 69 from the activity, so a later showDialog(69) builds a fresh
 * dialog rather than reusing the old one.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissRechargeDialogListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    DismissRechargeDialogListener(PaymentActivity paramPaymentActivity)
    {
        activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(69);
    }
}
