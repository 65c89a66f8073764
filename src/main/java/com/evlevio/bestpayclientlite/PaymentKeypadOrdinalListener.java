/*
 * Keypad key bound to a number and a field index. Each click passes the number as an Integer, with
 * the index, to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadOrdinalListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadOrdinalListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Final, so every click of this key inserts the same number.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
