package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class FinishDialogListener3 implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	FinishDialogListener3(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the screen and drops dialog 4.
		activity.finish();
		activity.removeDialog(4);
	}
}
