/*
 * Dialog button handler that removes dialog 69 and clears the payment activity's cardPwdInput.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ClearSecondInputListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ClearSecondInputListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(69);
    // The test passes if either field is set, but only cardPwdInput is written, so it must be
    // non-null here.
    if ((activity.passwordEdit != null) || (activity.cardPwdInput != null))
      activity.cardPwdInput.setText("");
  }
}
