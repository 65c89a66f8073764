/*
 * Toggles the activity's popup keyboard for the recharge amount. It first hides the soft keyboard
 * if the input method is active. It then dismisses the popup if it is showing, or otherwise sets
 * it up for the recharge count field and shows it over the recharge layout.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RechargeToggleClickListener implements View.OnClickListener {
	final PaymentActivityReal activity;

	RechargeToggleClickListener(PaymentActivityReal activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService("input_method");
		if (inputMgr.isActive()) {
			View focusedView = activity.getCurrentFocus();
			// The window token comes from the focused view, or from the clicked view when nothing
			// has focus.
			inputMgr.hideSoftInputFromWindow((focusedView != null ? focusedView : view)
					.getWindowToken(), 2);
		}
		if ((activity.popupWindow != null)
				&& (activity.popupWindow.isShowing())) {
			activity.popupWindow.dismiss();
		} else {
			// initKeyboard must leave activity.popupWindow non-null, because showAtLocation is
			// called on it right after.
			activity.initKeyboard(R.id.payment_recharge_count_text);
			activity.popupWindow.showAtLocation(
					(View) activity.findViewById(R.id.payment_recharge_layout), 83, 3,
					0);
		}
	}
}
