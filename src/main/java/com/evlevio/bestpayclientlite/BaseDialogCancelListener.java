/*
 * Cancel handler for base-activity dialogs. It dismisses the dialog and then calls the static
 * BaseActivity.noOp; the activity stays open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class BaseDialogCancelListener implements DialogInterface.OnCancelListener
{
    final BaseActivity activity;

    BaseDialogCancelListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        BaseActivity.noOp();
    }
}
