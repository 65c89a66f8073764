/*
 * Closes the dialog whose button was clicked; the activity is not finished and none of its managed
 * dialogs are removed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissClickListener3
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    DismissClickListener3(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
