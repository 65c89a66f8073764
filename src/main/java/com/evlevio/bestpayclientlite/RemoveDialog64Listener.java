/*
 * Removes managed dialog 64, which the card delete button shows, so the next request rebuilds it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog64Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog64Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(64);
  }
}
