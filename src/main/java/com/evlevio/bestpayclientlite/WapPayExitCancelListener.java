/*
 * When dialog 7 is cancelled, removes it so that the next showDialog builds it anew, then finishes
 * WapPay with RESULT_FIRST_USER and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayExitCancelListener	implements DialogInterface.OnCancelListener
{
  final WapPay pay;

  WapPayExitCancelListener(WapPay paramWapPay)
  {
    this.pay = paramWapPay;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    this.pay.removeDialog(7);

    Intent intent = new Intent();

    pay.setResult(Activity.RESULT_FIRST_USER, intent);

    pay.finish();
  }
}
