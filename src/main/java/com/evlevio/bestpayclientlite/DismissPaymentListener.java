/*
 * Dialog button handler that dismisses the dialog and nothing more, so the activity keeps its
 * cached instance.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissPaymentListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissPaymentListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
