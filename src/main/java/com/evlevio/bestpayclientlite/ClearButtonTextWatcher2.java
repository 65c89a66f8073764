/*
 * Shows the next button only while the password field holds text, rechecking after every edit; the
 * other two watcher methods do nothing.
 */
package com.evlevio.bestpayclientlite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonTextWatcher2 implements TextWatcher {

	final PaymentActivityReal activity;

	ClearButtonTextWatcher2(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// It reads the activity's password field, not the Editable passed in; an empty field, such
		// as after clearing, hides the button with GONE, which takes no layout space.
		if (this.activity.passwordEdit.getText().length() > 0) {
			this.activity.btnNext.setVisibility(View.VISIBLE);
		} else {
			this.activity.btnNext.setVisibility(View.GONE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}
}
