/*
 * A dialog button listener that finishes the RegisterActivity and then removes its managed dialog
 * 4, whichever button was pressed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	ExitDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.removeDialog(4);
	}
}
