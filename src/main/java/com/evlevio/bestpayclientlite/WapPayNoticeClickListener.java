/*
 * Dialog button handler that only dismisses the dialog, leaving the WapPay screen and its result
 * untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class WapPayNoticeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WapPay pay;

    WapPayNoticeClickListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
