/*
 * Toggles the payment screen's custom keypad popup for the card number field. A click first hides
 * the system soft keyboard. It then either dismisses the popup if it is showing, or rebuilds it
 * through initKeyboard and shows it. The popup goes at the bottom-left of the recharge layout when
 * payMode is 2, and of the payment layout otherwise.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PaymentKeyboardToggleListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;

   PaymentKeyboardToggleListener(PaymentActivityReal activity) {
		this.paymentActivity = activity;
	}

   public final void onClick(View view) {
      InputMethodManager inputMethodManager = (InputMethodManager)this.paymentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if(inputMethodManager.isActive()) {
         View focusedView = this.paymentActivity.getCurrentFocus();
         // Takes the window token from the focused view, falling back to the clicked view when
         // nothing has focus; flag 2 is HIDE_NOT_ALWAYS.
         inputMethodManager.hideSoftInputFromWindow((focusedView != null ? focusedView : view).getWindowToken(), 2);
      }

      if(this.paymentActivity.popupWindow != null && this.paymentActivity.popupWindow.isShowing()) {
         this.paymentActivity.popupWindow.dismiss();
      } else {
    	  // initKeyboard runs before showAtLocation because popupWindow is used right after it
    	  // without a null check.
    	  this.paymentActivity.initKeyboard(R.id.payment_bestpay_pay_card_num_edit);
         if(this.paymentActivity.payMode == 2) {
        	 // Gravity 83 is Gravity.BOTTOM | Gravity.LEFT, so the popup sits at the bottom-left,
        	 // 3 pixels in from the left edge.
        	 this.paymentActivity.popupWindow.showAtLocation((View) this.paymentActivity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
         } else {
        	 this.paymentActivity.popupWindow.showAtLocation((View) this.paymentActivity.findViewById(R.id.payment_layout), 83, 3, 0);
         }
      }

   }
}
