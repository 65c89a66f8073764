/*
 * Finishes the payment activity when its dialog is cancelled, without setting any result here.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentCancelListener2 implements DialogInterface.OnCancelListener {
   final PaymentActivity paymentActivity;

   PaymentCancelListener2(PaymentActivity activity) {
		this.paymentActivity = activity;
	}

   public final void onCancel(DialogInterface dialogInterface) {
	   this.paymentActivity.finish();
   }
}
