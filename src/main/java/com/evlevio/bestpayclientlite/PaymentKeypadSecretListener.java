/*
 * Keypad key that enters a fixed number, boxed as Integer, together with its field index, through
 * PaymentActivityReal.insertIntoEditText on every click.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadSecretListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadSecretListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Fixed at construction; the key cannot be re-bound afterwards.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
