/*
 * When its dialog is cancelled, removes managed dialog 2 from RealnameVerifyActivity, so a later
 * showDialog(2) creates it afresh instead of reusing it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameDialog2CancelListener implements DialogInterface.OnCancelListener
{
    final RealnameVerifyActivity activity;
    
    RealnameDialog2CancelListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onCancel(DialogInterface dialog) {
        this.activity.removeDialog(2);
    }
}
