/*
 * Opens the custom keyboard popup when the payment password field gains focus and closes it, if
 * showing, when focus leaves.
 */
package com.evlevio.bestpayclientlite;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class PasswordEditFocusListener implements View.OnFocusChangeListener {

	final PaymentActivityReal activity;

	PasswordEditFocusListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean hasFocus) {
		if (hasFocus) {
			this.activity.initKeyboard(R.id.payment_password_edit);
			if (this.activity.payMode == 2) {
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_recharge_layout), 83, 3,
						0);
			} else {
				this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.payment_layout), 83, 3, 0);
			}
			// Applying the password transformation on every focus gain keeps the field's
			// characters masked while the popup keyboard is used.
			this.activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
		}
	}
}
