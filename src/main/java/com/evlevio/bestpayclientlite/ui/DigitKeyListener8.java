/*
 * Each click appends the stored digit to the owner's password field and then places the cursor at
 * the end of the field.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class DigitKeyListener8 implements View.OnClickListener {
	private final int string;

	DigitKeyListener8(PassInput passInput, int i) {
		this.owner = passInput;
		string = i;
	}

	@Override
	public final void onClick(View view) {
		owner.passwordEdit.setText(owner.passwordEdit.getText() + String.valueOf(string));
		owner.passwordEdit.setSelection(owner.passwordEdit.getText().toString().length());
	}

	final PassInput owner;
}
