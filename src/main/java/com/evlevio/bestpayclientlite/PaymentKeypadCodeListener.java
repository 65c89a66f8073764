package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadCodeListener implements View.OnClickListener {
   final PaymentActivity paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadCodeListener(PaymentActivity activity, int value, int index) {
	   this.paymentActivity = activity;
	   this.value = value;
	   this.index = index;
   }

   /**
    * Passes the stored value, boxed as Integer, with the stored index to insertIntoEditText.
    */
   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
