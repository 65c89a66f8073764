/*
 * Opens the custom keypad when the payment password field gains focus and closes it when focus
 * leaves. On focus it rebuilds the keypad through initKeyboard for the password field. It then
 * shows the keypad at the bottom-left of the recharge layout when payMode is 2, or of the payment
 * layout otherwise, and masks the password text.
 */
package com.evlevio.bestpayclientlite;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class PaymentPasswordFocusListener implements View.OnFocusChangeListener {
   final PaymentActivityReal paymentActivity;

   PaymentPasswordFocusListener(PaymentActivityReal activity) {
		this.paymentActivity = activity;
	}

   public final void onFocusChange(View view, boolean hasFocus) {
      if(hasFocus) {
    	  this.paymentActivity.initKeyboard(R.id.payment_password_edit);
         if(this.paymentActivity.payMode == 2) {
        	 // Gravity 83 is Gravity.BOTTOM | Gravity.LEFT, and popupWindow is expected to be set
        	 // by the initKeyboard call just above.
        	 this.paymentActivity.popupWindow.showAtLocation((View) this.paymentActivity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
         } else {
        	 this.paymentActivity.popupWindow.showAtLocation((View) this.paymentActivity.findViewById(R.id.payment_layout), 83, 3, 0);
         }

         // Masking is reapplied on every gain of focus, after the popup is shown.
         this.paymentActivity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
      } else if(this.paymentActivity.popupWindow != null && this.paymentActivity.popupWindow.isShowing()) {
         this.paymentActivity.popupWindow.dismiss();
      }

   }
}
