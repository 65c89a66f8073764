/*
 * Dialog button handler that only dismisses its dialog; dismissing keeps a managed dialog cached
 * for the next showDialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissAltListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  DismissAltListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
