/*
 * Sends a fixed number to the payment screen on every click, boxed as Integer, with the stored
 * field index, through PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadDigitListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadDigitListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // The value is whatever the creator passed; this class does not limit it to one digit.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
