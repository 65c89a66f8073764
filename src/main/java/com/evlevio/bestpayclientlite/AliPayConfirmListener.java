/*
 * Button handler for managed dialog 7 on the AliPay screen. It removes the dialog, returns result
 * code 1 with an empty intent, and finishes.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPayConfirmListener implements DialogInterface.OnClickListener
{
    final AliPayActivity activity;

    AliPayConfirmListener(AliPayActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        // Removing the dialog rather than only dismissing it means a later showDialog(7) recreates
        // it.
        activity.removeDialog(7);
        Intent intent = new Intent();
        activity.setResult(1, intent);
        activity.finish();
    }
}
