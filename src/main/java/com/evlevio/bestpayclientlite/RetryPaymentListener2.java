package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RetryPaymentListener2 implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RetryPaymentListener2(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  /**
   * Closes the dialog, then passes the token and time saved by CardDeleteClickListener to
   * unbindCard.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    activity.unbindCard(activity.cachedToken, activity.cachedTokenTime);
  }
}
