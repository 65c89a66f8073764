/*
 * Keypad row key: a click forwards the stored number, as an Integer, and the stored index to
 * PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadRowListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadRowListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // The index travels unchanged to insertIntoEditText, which uses it to choose the target.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
