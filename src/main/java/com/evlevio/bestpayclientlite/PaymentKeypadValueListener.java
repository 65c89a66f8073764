/*
 * Keypad key that inserts its stored number, boxed as Integer, at the stored index through
 * PaymentActivityReal.insertIntoEditText whenever it is clicked.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadValueListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadValueListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Passed through unchanged; how they are used is decided by insertIntoEditText.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
