/*
 * Removes managed dialog 27 from the payment activity, so a later showDialog(27) creates a fresh
 * instance.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog27Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog27Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(27);
  }
}
