/*
 * Handles a click by removing managed dialog 4, which RealnameVerifyTask uses for failure
 * messages, and then finishing RealnameVerifyActivity without a result code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameDialog4ClickListener implements DialogInterface.OnClickListener
{
    final RealnameVerifyActivity activity;
    
    RealnameDialog4ClickListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(4);
        this.activity.finish();
    }
}
