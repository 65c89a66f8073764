/*
 * The cancel button of the dialog PointPayHandler shows when the points price cannot be fetched.
 * It dismisses that dialog and finishes PointPayActivity without setting a result of its own.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PointPayCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final PointPayHandler owner;

    PointPayCancelListener(PointPayHandler pointpayhandler)
    {
        super();
        owner = pointpayhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.activity.finish();
    }
}
