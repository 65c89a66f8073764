/*
 * Click handler for one keypad key: it passes the key's number, boxed as Integer, and its field
 * index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadCodeListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadCodeListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   this.value = value;
	   // The index picks which input receives the number and is passed through unchanged.
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
