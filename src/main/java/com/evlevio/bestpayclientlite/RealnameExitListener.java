/*
 * Handles a click by dismissing the dialog and finishing RealnameVerifyActivity, with no result
 * code set and no managed dialog removed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameExitListener implements DialogInterface.OnClickListener
{
    final RealnameVerifyActivity activity;
    RealnameExitListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
