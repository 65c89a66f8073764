/*
 * Custom keypad key: a click hands the stored number, boxed as an Integer, and the stored field
 * index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadKeyListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadKeyListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Set from the constructor arguments and never reassigned.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
