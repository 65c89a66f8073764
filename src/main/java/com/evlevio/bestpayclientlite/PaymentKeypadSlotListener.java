/*
 * Keypad slot key: onClick passes the stored number as an Integer and the stored index to
 * PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadSlotListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadSlotListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   // Both values are final and are read again on every click.
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
