/*
 * Closes its dialog with dismiss, which leaves the managed instance cached instead of destroying
 * it as removeDialog would.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissDialogListener3(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
