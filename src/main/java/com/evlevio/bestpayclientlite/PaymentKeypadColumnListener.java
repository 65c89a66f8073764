/*
 * Keypad key bound at construction to a number and a field index. Each click gives both to
 * PaymentActivityReal.insertIntoEditText, the number boxed as an Integer.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadColumnListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadColumnListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Stored as final fields so repeated clicks insert the same value.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
