/*
 * Handles a click on a dialog owned through OldLoginMessageHandler by closing the dialog, then
 * finishing that handler's activity with result code 2 and no result Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener
{
    final OldLoginMessageHandler activity;
    
    DismissAndFinishListener(OldLoginMessageHandler activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.activity.setResult(2);
        this.activity.activity.finish();
    }
}
