/*
 * Cancel handler for managed dialog 7 on the AliPay screen. Back or an outside touch ends it with
 * the same result code 1 that its confirm button returns.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPayDismissListener implements DialogInterface.OnCancelListener
{
    final AliPayActivity activity;

    AliPayDismissListener(AliPayActivity activity)
    {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        // Remove before finishing so the managed dialog is not kept for reuse.
        activity.removeDialog(7);
        Intent intent = new Intent();
        activity.setResult(1, intent);
        activity.finish();
    }
}
