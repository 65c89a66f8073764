/*
 * Dialog button handler whose only effect is to dismiss the dialog, leaving the WapPay screen
 * open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class WapPayDismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final WapPay pay;

    WapPayDismissClickListener(final WapPay paramWapPay)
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
