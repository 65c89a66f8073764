/*
 * Removes dialog 8, then finishes the payment activity with result code 2 and an empty Intent for
 * the launching activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultTwoExitListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ResultTwoExitListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(8);
    Intent localIntent = new Intent();
    activity.setResult(2, localIntent);
    activity.finish();
  }
}
