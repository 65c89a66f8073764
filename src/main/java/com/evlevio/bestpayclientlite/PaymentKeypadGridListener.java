package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentKeypadGridListener implements View.OnClickListener {
   final PaymentActivity paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadGridListener(PaymentActivity activity, int value, int index) {
	   this.paymentActivity = activity;
	   this.value = value;
	   this.index = index;
   }

   /**
    * The value and index are fixed at construction and forwarded on each click.
    */
   public final void onClick(View view) {
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
