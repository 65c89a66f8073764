/*
 * Notice-button handler that just dismisses the dialog; the stored activity reference is not used
 * for anything else.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissNoticeListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissNoticeListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
