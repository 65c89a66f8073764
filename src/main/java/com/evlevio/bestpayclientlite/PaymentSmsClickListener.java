/*
 * Click handler for the SMS code field that toggles the custom keyboard. It hides the system soft
 * keyboard first. It then dismisses popupWindow if it is showing; otherwise it prepares the
 * keyboard for R.id.payment_sms_edit and shows the popup at the bottom-left of the recharge layout
 * when payMode is 2, or of the payment layout otherwise.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class PaymentSmsClickListener implements OnClickListener {
    final PaymentActivityReal activity;

    PaymentSmsClickListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	InputMethodManager imm = (InputMethodManager) activity
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm.isActive()) {
	    View focusedView = activity.getCurrentFocus();
	    // The clicked view supplies the window token when nothing has focus.
	    imm.hideSoftInputFromWindow((focusedView != null ? focusedView : v)
		    .getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}
	// A tap while the popup is up only closes it, so successive taps alternate between showing and
	// hiding the keyboard.
	if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
	    activity.popupWindow.dismiss();
	} else {
	    activity.initKeyboard(R.id.payment_sms_edit);
	    if (activity.payMode == 2) {
		activity.popupWindow.showAtLocation(
			(View) activity.findViewById(R.id.payment_recharge_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    } else {
		activity.popupWindow.showAtLocation(
			(View) activity.findViewById(R.id.payment_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    }
	}
    }
}
