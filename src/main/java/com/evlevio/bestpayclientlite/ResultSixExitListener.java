/*
 * Removes dialog 18, then finishes the payment activity with result code 6 and an empty Intent,
 * which the launching activity receives.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultSixExitListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ResultSixExitListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(18);
    Intent localIntent = new Intent();
    activity.setResult(6, localIntent);
    activity.finish();
  }
}
