/*
 * Keypad key that writes an info log line tagged life on each click, then passes its number, boxed
 * as Integer, and its field index to PaymentActivityReal.insertIntoEditText.
 */
package com.evlevio.bestpayclientlite;

import android.util.Log;
import android.view.View;

final class PaymentKeypadLoggingListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   private final int value;
   private final int index;

   PaymentKeypadLoggingListener(PaymentActivityReal activity, int value, int index) {
	   this.paymentActivity = activity;
	   this.value = value;
	   this.index = index;
   }

   public final void onClick(View view) {
	  // The log line comes first, so it appears even if the insertion that follows throws.
	  Log.i("life", "===btn3onclick===");
      this.paymentActivity.insertIntoEditText(Integer.valueOf(this.value), this.index);
   }
}
