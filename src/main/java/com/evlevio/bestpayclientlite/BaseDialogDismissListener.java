/*
 * Button handler for base-activity dialogs. Any button dismisses the dialog and calls
 * BaseActivity.noOp, and the activity keeps running.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class BaseDialogDismissListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseDialogDismissListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
        BaseActivity.noOp();
    }
}
