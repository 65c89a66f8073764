/*
 * When the dialog button is clicked, it restarts payment with the activity's current bankType on
 * the "bestpay" channel. It then hides the progress indicator, closes the dialog and sets the
 * application's login type back to 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class ChannelSwitchClickListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivityReal activity;
    
    ChannelSwitchClickListener(PaymentActivityReal paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.startPay(this.activity.bankType, "bestpay");
        this.activity.dismissProgress();
        dialog.dismiss();
        ((ApplicationVar) this.activity.getApplication()).setLoginType(0);
    }
}
