/*
 * Button handler that sends any press on its dialog to the owning activity's startLogin with
 * argument 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class BaseDialogOptionListener implements DialogInterface.OnClickListener
{
    final BaseActivity activity;

    BaseDialogOptionListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        activity.startLogin(0);
    }
}
