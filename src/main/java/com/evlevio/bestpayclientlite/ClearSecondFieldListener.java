/*
 * When the dialog button is clicked, it removes managed dialog 69 and empties cardPwdInput;
 * passwordEdit is left as it is. Removing the dialog drops its cached instance, so a later
 * showDialog(69) rebuilds it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearSecondFieldListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivityReal activity;
    
    ClearSecondFieldListener(PaymentActivityReal paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.removeDialog(69);
        if ((this.activity.passwordEdit != null) || (this.activity.cardPwdInput != null)) {
            this.activity.cardPwdInput.setText("");
        }
    }
}
