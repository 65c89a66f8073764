/*
 * On a button press, dismisses the dialog, shows progress dialog 2 and repeats the query.
 * "wap_type_pay" calls sendQueryRequest(2) and "wap_type_recharge" calls startPayQuery(4).
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class WapPayRetryClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WapPay pay;

    WapPayRetryClickListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        paramDialogInterface.dismiss();
        pay.showDialog(2);
        // Any other wapType starts no request, and a null wapType throws here.
        if (pay.wapType.equals("wap_type_pay"))
        pay.sendQueryRequest(2);
        else if (pay.wapType.equals("wap_type_recharge"))
        pay.startPayQuery(4);
    }
}
