/*
 * Closes the dialog, then ends the payment activity with result code 4 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissAndExitOkListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissAndExitOkListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    // The caller receives code 4 in onActivityResult; the dialog is dismissed first so it does not
    // outlive the finishing activity.
    activity.setResult(4, new Intent());
    activity.finish();
  }
}
