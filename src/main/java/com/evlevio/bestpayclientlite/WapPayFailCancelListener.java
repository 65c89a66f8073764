/*
 * When dialog 5 is cancelled, removes it so that the next showDialog builds it anew, then finishes
 * WapPay with RESULT_FIRST_USER and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayFailCancelListener	    implements android.content.DialogInterface.OnCancelListener
{

    final WapPay pay;

    WapPayFailCancelListener(final WapPay paramWapPay)
    {
        super();
        pay = paramWapPay;
    }

    @Override
    public final void onCancel(final DialogInterface paramDialogInterface)
    {
      this.pay.removeDialog(5);

      Intent intent = new Intent();

      pay.setResult(Activity.RESULT_FIRST_USER, intent);

      pay.finish();
    }
}
