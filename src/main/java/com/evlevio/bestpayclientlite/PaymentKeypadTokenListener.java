/*
 * Keypad key carrying a number and a field index; every click gives both to
 * PaymentActivityReal.insertIntoEditText, the number as an Integer.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadTokenListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadTokenListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Final fields, so one instance always targets the same field with the same number.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
