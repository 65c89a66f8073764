package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearSecondFieldListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    ClearSecondFieldListener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Dialog 69 is removed so it is rebuilt on next show; pswEdit is then emptied.
        this.activity.removeDialog(69);
        if ((this.activity.passwordEdit != null) || (this.activity.pswEdit != null)) {
            this.activity.pswEdit.setText("");
        }
    }
}
