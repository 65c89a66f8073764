/*
 * When the dialog button is clicked, it removes managed dialog 2 from the activity and empties
 * passwordEdit so the password can be typed again. A later showDialog(2) builds that dialog afresh
 * instead of reusing a cached one.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearAmountListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivityReal activity;
    
    ClearAmountListener(PaymentActivityReal paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(2);
        if ((this.activity.passwordEdit != null) || (this.activity.cardPwdInput != null)) {
            this.activity.passwordEdit.setText("");
        }
    }
}
