/*
 * Handles a click by dismissing the dialog and finishing PaymentActivity_bk_oldlogin with result
 * code 2 and an empty Intent as the result data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentFinishListener implements DialogInterface.OnClickListener
{
    final PaymentActivity_bk_oldlogin activity;
    
    PaymentFinishListener(PaymentActivity_bk_oldlogin activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.setResult(2, new Intent());
        this.activity.finish();
    }
}
