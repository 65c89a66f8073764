/*
 * Toggles the custom keyboard popup for the recharge amount field: the soft keyboard is hidden,
 * then an open popup is closed or a new one is built for this field and shown.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RechargeCountClickListener implements View.OnClickListener {
	final PaymentActivityReal activity;

	RechargeCountClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
		if (localInputMethodManager.isActive()) {
			localInputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
		}
		if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
		} else {
			this.activity.initKeyboard(R.id.payment_recharge_count_text);
			// There is no pay-mode check here; the popup is anchored at bottom-left of the
			// recharge layout.
			this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
		}
	}
}
