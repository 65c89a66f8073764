/*
 * Cancel handler for managed dialog 5 on the AliPay screen. It removes that dialog, reports result
 * code 1 with an empty intent, and finishes the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPayCancelListener2 implements DialogInterface.OnCancelListener
{
    final AliPayActivity activity;

    AliPayCancelListener2(AliPayActivity activity)
    {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // removeDialog, unlike dismiss, drops the managed instance, so a later showDialog(5)
        // builds a new one.
        activity.removeDialog(5);
        Intent intent = new Intent();
        activity.setResult(1, intent);
        activity.finish();
    }
}
