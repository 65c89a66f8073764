/*
 * Handles a click by closing the dialog, then finishing the activity held by
 * OldLoginMessageHandler with the result code given at construction.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissAndFinishWithCodeListener implements DialogInterface.OnClickListener
{
    final OldLoginMessageHandler activity;
    private final int resultCode;
    
    DismissAndFinishWithCodeListener(OldLoginMessageHandler activity, int result)
    {
        this.activity = activity;
        this.resultCode = result;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // An empty Intent is attached, so the caller receives result data with no extras rather
        // than none at all.
        this.activity.activity.setResult(this.resultCode, new Intent());
        this.activity.activity.finish();
    }
}
