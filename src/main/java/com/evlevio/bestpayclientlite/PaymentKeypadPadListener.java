/*
 * Pad key that inserts its fixed number: onClick calls PaymentActivityReal.insertIntoEditText with
 * the number boxed as Integer and with the stored index.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadPadListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadPadListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Taken as given; any int is accepted and forwarded.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
