/*
 * Click handler for the password field that toggles the custom keyboard. It first hides the system
 * soft keyboard. It then dismisses popupWindow if it is showing; otherwise it prepares the popup
 * for R.id.psw and shows it over the recharge or payment layout, depending on payMode.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

// 输入密码栏-点击弹出密码键盘
final class PasswordPopupClickListener implements OnClickListener {
    final PaymentActivityReal activity;

    PasswordPopupClickListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	InputMethodManager imm = (InputMethodManager) activity
		.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm.isActive()) {
	    View focusedView = activity.getCurrentFocus();
	    // Falls back to the clicked view's window token when nothing has focus, so the hide call
	    // always has a view to read the token from.
	    imm.hideSoftInputFromWindow((focusedView != null ? focusedView : v)
		    .getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);
	}

	if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
	    // A second tap while the popup is up closes it, so repeated taps alternate between shown
	    // and hidden.
	    activity.popupWindow.dismiss();
	} else {
	    activity.initKeyboard(R.id.psw);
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
