/*
 * Drops managed dialog 63 so that its next showing goes through onCreateDialog again instead of
 * the cache.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog63Listener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  RemoveDialog63Listener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(63);
  }
}
