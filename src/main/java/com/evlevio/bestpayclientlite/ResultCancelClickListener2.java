/*
 * On click, it sets result code 5 with an empty Intent, removes managed dialog 1 and finishes the
 * activity. The activity that started this one for a result then receives code 5 in
 * onActivityResult.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCancelClickListener2
    implements DialogInterface.OnClickListener
{
    final PaymentActivity activity;
    
    ResultCancelClickListener2(PaymentActivity paramPaymentActivity)
    {
        this.activity = paramPaymentActivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent();
        this.activity.setResult(5, intent);
        this.activity.removeDialog(1);
        this.activity.finish();
    }
}
