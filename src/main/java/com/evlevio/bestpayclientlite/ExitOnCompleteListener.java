/*
 * Handles the button on dialog 130. The activity closes only when pendingCount is zero, with
 * result 73 if the static finishOnSuccess flag is set and otherwise with result 0 and an empty
 * Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitOnCompleteListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  ExitOnCompleteListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    activity.removeDialog(130);
    // Any other pendingCount leaves the activity open with just the dialog removed.
    if (activity.pendingCount == 0)
    {
      if (PaymentActivityReal.finishOnSuccess)
      {
        activity.setResult(73);
        activity.finish();
        return;
      }
      Intent localIntent = new Intent();
      activity.setResult(0, localIntent);
      activity.finish();
      return;
    }
  }
}
