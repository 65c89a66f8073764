package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearAmountListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    ClearAmountListener(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Dialog 2 is removed so it is rebuilt on next show; passwordEdit is then emptied.
        this.activity.removeDialog(2);
        if ((this.activity.passwordEdit != null) || (this.activity.pswEdit != null)) {
            this.activity.passwordEdit.setText("");
        }
    }
}
