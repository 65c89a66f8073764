/*
 * Keypad grid key: a click calls PaymentActivityReal.insertIntoEditText with this key's number, as
 * an Integer, and its fixed field index.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadGridListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadGridListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Both fields are final, so changing a key's number means creating a new listener.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
