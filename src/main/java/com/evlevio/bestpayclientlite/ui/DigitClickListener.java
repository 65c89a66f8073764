/*
 * Keypad button handler for PassInput: appends its fixed digit to passwordEdit.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class DigitClickListener implements View.OnClickListener {

	final PassInput bpInput;

	private final int id;

	DigitClickListener(PassInput bpInputKeyBoard, int pDigit) {
		this.bpInput = bpInputKeyBoard;
		this.id = pDigit;
	}

	@Override
	public void onClick(View v) {
		bpInput.passwordEdit.setText(bpInput.passwordEdit.getText()
				+ String.valueOf(id));
		// setText puts the cursor back at the start, so it is moved to the end: "12" plus digit 3
		// gives "123", cursor at 3.
		bpInput.passwordEdit.setSelection(bpInput.passwordEdit.getText()
				.toString().length());
	}
}
