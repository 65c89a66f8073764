/*
 * On each press, passes this key's number, boxed as Integer, and its field index to
 * PaymentActivityReal.insertIntoEditText, which performs the edit.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadPressListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadPressListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Both values come from the creator and stay fixed for the listener's life.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
