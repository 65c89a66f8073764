/*
 * Shows the keyboard popup for the SMS code field when it gains focus, picking the recharge or
 * payment layout as anchor by pay mode.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class SmsFocusListener implements View.OnFocusChangeListener {

	final PaymentActivityReal activity;

	SmsFocusListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean hasFocus) {
		if (hasFocus) {
			this.activity.initKeyboard(R.id.payment_sms_edit);
			if (this.activity.payMode == 2) {
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_recharge_layout), 83,
						3, 0);
			} else {
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_layout), 83, 3, 0);
			}
		} else {
			// On focus loss it returns early when the popup is null or already hidden; otherwise
			// it dismisses it.
			if (this.activity.popupWindow == null || (this.activity.popupWindow.isShowing() == false))
				return;
			this.activity.popupWindow.dismiss();
		}
	}
}
