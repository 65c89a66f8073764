/*
 * Toggles the custom keyboard popup for the psw field on click: the system soft keyboard is hidden
 * first, then an open popup is closed, or else a popup is built for psw and shown.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PswClickListener implements View.OnClickListener {

	final PaymentActivityReal activity;

	PswClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
		if (localInputMethodManager.isActive()) {
			View focusedView = this.activity.getCurrentFocus();
			// When no view has focus the clicked view's window token is used, so the hide call
			// still gets a token; flag 2 is HIDE_NOT_ALWAYS.
			localInputMethodManager.hideSoftInputFromWindow((focusedView != null ? focusedView : paramView).getWindowToken(), 2);
		}
		if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
		} else {
			this.activity.initKeyboard(R.id.psw);
			if (this.activity.payMode == 2) {
				// Pay mode 2 anchors to the recharge layout, others to the payment layout.
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_recharge_layout), 83,
						3, 0);
			} else {
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_layout), 83, 3, 0);
			}
		}
	}
}
