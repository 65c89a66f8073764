/*
 * Number key of the custom keypad: each click forwards its stored number, boxed as Integer, and
 * its target index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadButtonListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadButtonListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Both values are fixed at construction, so one instance always types the same number into
	   // the same field.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
