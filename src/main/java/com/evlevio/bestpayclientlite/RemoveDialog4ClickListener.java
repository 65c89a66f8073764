/*
 * A dialog button that removes managed dialog 4, so a later showDialog(4) would build it fresh,
 * and then finishes RealnameVerifyActivity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog4ClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RealnameVerifyActivity activity;

    RemoveDialog4ClickListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.removeDialog(4);
        activity.finish();
    }
}
