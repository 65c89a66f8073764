/*
 * Dialog button handler that only dismisses its dialog, keeping it cached for reuse by a later
 * showDialog call.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissConfirmListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissConfirmListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
