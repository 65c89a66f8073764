/*
 * When the dialog is cancelled, for example by the back key, finishes RealnameVerifyActivity
 * without setting any result.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RealnameCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final RealnameVerifyActivity activity;

    RealnameCancelListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finish();
    }
}
