/*
 * Key that sends a "." to PaymentActivityReal.insertIntoEditText on every click, together with the
 * field index stored when the listener was created.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentDotKeyListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int digit;

   PaymentDotKeyListener(PaymentActivityReal activity, int i) {
		this.paymentActivity = activity;
      this.digit = i;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(".", this.digit);
   }
}
