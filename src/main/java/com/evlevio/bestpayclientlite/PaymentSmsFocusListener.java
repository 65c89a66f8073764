/*
 * Focus handler for the SMS code field. On focus it prepares the custom keyboard for
 * R.id.payment_sms_edit and shows popupWindow over the recharge layout when payMode is 2, or over
 * the payment layout otherwise. On focus loss it dismisses the popup only when it exists and is
 * showing, and unlike the password field nothing is masked.
 */
package com.evlevio.bestpayclientlite;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;

// 短信控件-获取焦点时弹出键盘
final class PaymentSmsFocusListener implements OnFocusChangeListener {
    final PaymentActivityReal activity;

    PaymentSmsFocusListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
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
	} else if (activity.popupWindow != null) {
	    if (activity.popupWindow.isShowing()) {
		activity.popupWindow.dismiss();
	    }
	}
    }
}
