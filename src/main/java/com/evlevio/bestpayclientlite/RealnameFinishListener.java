/*
 * A dialog button that dismisses its dialog and then finishes RealnameVerifyActivity, setting no
 * result.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    final RealnameVerifyActivity activity;

    RealnameFinishListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        activity.finish();
    }
}
