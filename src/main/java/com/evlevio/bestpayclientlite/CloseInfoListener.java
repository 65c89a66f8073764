/*
 * Closes the clicked dialog and does nothing else, so the activity keeps running and its managed
 * dialogs stay cached.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseInfoListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    CloseInfoListener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
