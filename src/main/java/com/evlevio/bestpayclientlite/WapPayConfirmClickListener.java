/*
 * Dialog button handler that dismisses the dialog, then finishes WapPayConfirmActivity with
 * RESULT_OK.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class WapPayConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WapPayConfirmActivity activity;

    WapPayConfirmClickListener(final WapPayConfirmActivity paramWapPayConfirmActivity)
    {
        super();
        activity = paramWapPayConfirmActivity;
    }

    @Override
    public final void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        paramDialogInterface.dismiss();
        // No Intent is passed, so the calling activity receives null result data.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
