/*
 * Click handler that empties the contentEdit field of the EditText_Clear it was built with.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

	final EditText_Clear edit;

	ClearClickListener(EditText_Clear pEdit) {
		this.edit = pEdit;
	}

	public void onClick(View v) {
		this.edit.contentEdit.setText("");
	}

}
