/*
 * Focus handler for the password field. Gaining focus prepares the custom keyboard for R.id.psw
 * and shows popupWindow at the bottom-left of the recharge layout when payMode is 2, or of the
 * payment layout otherwise. It then masks the field's text.
 */
package com.evlevio.bestpayclientlite;

import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;

/** 输入密码栏-聚焦以弹出密码键盘 */
final class PasswordFocusListener implements OnFocusChangeListener {
    final PaymentActivityReal activity;

    PasswordFocusListener(final PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
	    activity.initKeyboard(R.id.psw);
	    if (activity.payMode == 2) {
		// popupWindow is used here without a null check, so it must be non-null once initKeyboard
		// returns. On focus loss, the popup is dismissed only if it exists and is showing.
		activity.popupWindow.showAtLocation(
			(View) activity.findViewById(R.id.payment_recharge_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    } else {
		activity.popupWindow.showAtLocation(
			(View) activity.findViewById(R.id.payment_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    }
	    activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
		    .getInstance());
	} else if (activity.popupWindow != null) {
	    if (activity.popupWindow.isShowing()) {
		activity.popupWindow.dismiss();
	    }
	}
    }
}
