/*
 * Decimal-point key: each click passes "." and the field index fixed at construction to
 * PaymentActivityReal.insertIntoEditText, which does the insertion.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentDecimalKeyListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int digit;

   PaymentDecimalKeyListener(PaymentActivityReal activity, int i) {
		this.paymentActivity = activity;
      this.digit = i;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(".", this.digit);
   }
}
