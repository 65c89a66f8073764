/*
 * On cancel, removes managed dialog 2 from RealnameVerifyActivity, so a later showDialog(2) builds
 * a fresh dialog through onCreateDialog rather than the cached one.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog2CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final RealnameVerifyActivity activity;

    RemoveDialog2CancelListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.removeDialog(2);
    }
}
