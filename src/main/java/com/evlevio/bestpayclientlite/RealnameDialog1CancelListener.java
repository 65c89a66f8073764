/*
 * When its dialog is cancelled, removes managed dialog 1 from RealnameVerifyActivity, so a later
 * showDialog(1) creates it afresh instead of reusing it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameDialog1CancelListener implements DialogInterface.OnCancelListener
{
    final RealnameVerifyActivity activity;
    
    RealnameDialog1CancelListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onCancel(DialogInterface dialog) {
        this.activity.removeDialog(1);
    }
}
