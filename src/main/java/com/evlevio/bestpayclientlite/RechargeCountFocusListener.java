/*
 * Shows the keyboard popup for the recharge amount field at bottom-left of the recharge layout on
 * focus gain, and closes it on focus loss.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class RechargeCountFocusListener implements View.OnFocusChangeListener {
	final PaymentActivityReal activity;

	RechargeCountFocusListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean) {
			this.activity.initKeyboard(R.id.payment_recharge_count_text);
			this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
		} else {
			// A null or hidden popup leaves nothing to close, so the method returns early.
			if (this.activity.popupWindow == null || (!this.activity.popupWindow.isShowing()))
				return;
			this.activity.popupWindow.dismiss();
		}
	}
}
