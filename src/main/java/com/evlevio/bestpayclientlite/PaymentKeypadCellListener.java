/*
 * Keypad cell that types a fixed number. onClick hands the number, as an Integer, and the stored
 * index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadCellListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadCellListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Set once here and read on every click; nothing changes them later.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
