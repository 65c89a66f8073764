/*
 * Dialog button handler that ends the WapPay screen with RESULT_CANCELED and an empty Intent. It
 * does not dismiss the dialog itself.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final WapPay pay;

    WapPayCancelClickListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        Intent intent = new Intent();

        // Passing an empty Intent, rather than none, gives the caller non-null result data.
        pay.setResult(Activity.RESULT_CANCELED, intent);

        pay.finish();
    }
}
