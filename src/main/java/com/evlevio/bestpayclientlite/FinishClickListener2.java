/*
 * On click, it finishes the activity and then removes its managed dialog 537. The dialog is closed
 * through removeDialog rather than through the dialog argument.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishClickListener2
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    FinishClickListener2(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.activity.finish();
        this.activity.removeDialog(537);
    }
}
