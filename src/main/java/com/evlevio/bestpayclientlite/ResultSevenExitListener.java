/*
 * Removes dialog 19, then finishes the payment activity with result code 7 and an empty Intent for
 * the activity that started it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultSevenExitListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ResultSevenExitListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(19);
    Intent localIntent = new Intent();
    activity.setResult(7, localIntent);
    activity.finish();
  }
}
