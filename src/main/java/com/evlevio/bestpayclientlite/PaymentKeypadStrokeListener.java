/*
 * Each keystroke calls PaymentActivityReal.insertIntoEditText with this key's number, boxed as an
 * Integer, and its fixed field index.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadStrokeListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadStrokeListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Any int passed here is forwarded as is; this class does no range check.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
