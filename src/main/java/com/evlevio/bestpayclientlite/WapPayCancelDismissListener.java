/*
 * Cancel handler: when the dialog is cancelled, for example with the back key, WapPay finishes
 * with RESULT_CANCELED and an empty Intent, the same result a button press gives through
 * WapPayCancelClickListener.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayCancelDismissListener
    implements android.content.DialogInterface.OnCancelListener
{

    final WapPay pay;

    WapPayCancelDismissListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onCancel(final DialogInterface paramDialogInterface)
    {
        Intent intent = new Intent();

        pay.setResult(Activity.RESULT_CANCELED, intent);

        pay.finish();
    }
}
