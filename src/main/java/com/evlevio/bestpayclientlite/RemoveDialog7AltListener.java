/*
 * Removes managed dialog 7, discarding the cached instance so a later showDialog(7) builds it
 * anew.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog7AltListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog7AltListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(7);
  }
}
