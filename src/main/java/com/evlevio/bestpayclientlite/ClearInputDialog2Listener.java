/*
 * Dialog button handler that removes dialog 2 and clears the payment activity's passwordEdit.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearInputDialog2Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ClearInputDialog2Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(2);
    // The test passes if either field is set, but only passwordEdit is written, so it must be
    // non-null here.
    if ((activity.passwordEdit != null) || (activity.cardPwdInput != null))
      activity.passwordEdit.setText("");
  }
}
