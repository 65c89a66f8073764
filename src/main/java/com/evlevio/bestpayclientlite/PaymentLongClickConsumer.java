/*
 * Returns true for every long click, which marks the event as handled so the view's default
 * long-press handling does not run.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentLongClickConsumer implements View.OnLongClickListener {
   final PaymentActivity paymentActivity;

   PaymentLongClickConsumer(PaymentActivity activity) {
		this.paymentActivity = activity;
	}

   public final boolean onLongClick(View view) {
      return true;
   }
}
