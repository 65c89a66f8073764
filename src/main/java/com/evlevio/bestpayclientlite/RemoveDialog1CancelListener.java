/*
 * On cancel, removes managed dialog 1 from RealnameVerifyActivity, so the next showDialog(1)
 * creates it again through onCreateDialog instead of reusing the cached instance.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog1CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final RealnameVerifyActivity activity;

    RemoveDialog1CancelListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.removeDialog(1);
    }
}
