/*
 * Keeps the clearButton of an EditText_Clear in step with its text: after each change the button
 * is shown or hidden.
 */
package com.evlevio.bestpayclientlite.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearWatcher implements TextWatcher {

	final EditText_Clear edit;

	ClearWatcher(final EditText_Clear pEdit) {
		this.edit = pEdit;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text made only of spaces counts as empty, so "   " hides the button, and clearable false
		// hides it whatever the text.
		if ((this.edit.contentEdit.getText().toString().trim().length() > 0)
				&& this.edit.clearable) {
			this.edit.clearButton.setVisibility(View.VISIBLE);
		} else {
			this.edit.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
