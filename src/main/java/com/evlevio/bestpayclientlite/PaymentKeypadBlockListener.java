/*
 * Keypad key fixed to one number and one field index. A click boxes the number as an Integer and
 * passes it with the index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadBlockListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadBlockListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // The number is stored once and sent unchanged on every click.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
