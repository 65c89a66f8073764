/*
 * When the dialog is cancelled, dismisses it, shows progress dialog 2 and repeats the query.
 * "wap_type_pay" calls sendQueryRequest(2) and "wap_type_recharge" calls startPayQuery(4); any
 * other wapType starts nothing.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class WapPayRetryCancelListener	    implements android.content.DialogInterface.OnCancelListener
{

    final WapPay pay;

    WapPayRetryCancelListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onCancel(final DialogInterface paramDialogInterface)
    {
        paramDialogInterface.dismiss();
        pay.showDialog(2);
        // wapType must be non-null here, since equals is called on it.
        if (pay.wapType.equals("wap_type_pay"))
        pay.sendQueryRequest(2);
        else if (pay.wapType.equals("wap_type_recharge"))
        pay.startPayQuery(4);
    }
}
