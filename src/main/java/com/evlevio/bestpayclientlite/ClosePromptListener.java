/*
 * On click, only dismisses the dialog it is attached to; no managed dialog is removed and the
 * activity stays open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClosePromptListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    ClosePromptListener(PaymentActivity paramPaymentActivity)
    {
        activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
