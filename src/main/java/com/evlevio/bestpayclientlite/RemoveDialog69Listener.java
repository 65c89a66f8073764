/*
 * Removes dialog 69 from the activity's managed set so the next showDialog(69) recreates it from
 * scratch.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog69Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog69Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(69);
  }
}
