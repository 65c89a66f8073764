/*
 * Dialog button handler that only closes the dialog whose button was pressed, whatever button it
 * was.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
   final PaymentActivity paymentActivity;

   DialogDismissListener(PaymentActivity activity) {
		this.paymentActivity = activity;
	}

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
