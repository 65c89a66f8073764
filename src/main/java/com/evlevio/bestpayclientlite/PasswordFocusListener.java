package com.evlevio.bestpayclientlite;

import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;

/** 输入密码栏-聚焦以弹出密码键盘 */
final class PasswordFocusListener implements OnFocusChangeListener {
    final PaymentActivity activity;

    PasswordFocusListener(final PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    /**
     * On focus, the system keyboard is hidden and the keypad popup opens at the bottom left. It is
     * anchored to the recharge layout on page type 2 and to the payment layout otherwise, shifted
     * 3 px right.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
	    activity.hideKeyboard(R.id.psw);
	    if (activity.pageType == 2) {
		activity.keyboardPopup.showAtLocation(
			(View) activity.findViewById(R.id.payment_recharge_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    } else {
		activity.keyboardPopup.showAtLocation(
			(View) activity.findViewById(R.id.payment_layout),
			Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	    }
	    activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
		    .getInstance());
	} else if (activity.keyboardPopup != null) {
	    // On losing focus, the popup is dismissed only if it exists and is showing.
	    if (activity.keyboardPopup.isShowing()) {
		activity.keyboardPopup.dismiss();
	    }
	}
    }
}
