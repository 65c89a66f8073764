/*
 * Removes dialog 2 rather than dismissing it, so the dialog is rebuilt, with current text, the
 * next time it is shown.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog2Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog2Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(2);
  }
}
