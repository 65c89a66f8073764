/*
 * Reacts to a cancelled dialog by dismissing it and then calling dismissDialog(9527), which
 * requires that dialog 9527 was shown earlier through showDialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CancelDismissListener
    implements DialogInterface.OnCancelListener
{
    final PaymentActivity activity;
    
    CancelDismissListener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        activity.dismissDialog(9527);
    }
}
