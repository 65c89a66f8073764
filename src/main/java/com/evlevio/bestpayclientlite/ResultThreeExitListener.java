/*
 * Dismisses the dialog, then finishes the payment activity with result code 3 and an empty Intent
 * for the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultThreeExitListener
  implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;

  ResultThreeExitListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    activity.setResult(3, new Intent());
    activity.finish();
  }
}
