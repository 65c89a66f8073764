/*
 * Confirm button of a cancel dialog: it closes the dialog, hands result code 2 with an empty
 * Intent back to the caller, and finishes the payment activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentCancelConfirmListener implements DialogInterface.OnClickListener {
   final PaymentActivity paymentActivity;

   PaymentCancelConfirmListener(PaymentActivity activity) {
		this.paymentActivity = activity;
	}

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // Set before finish so the result is part of what the activity returns.
      this.paymentActivity.setResult(2, new Intent());
      this.paymentActivity.finish();
   }
}
