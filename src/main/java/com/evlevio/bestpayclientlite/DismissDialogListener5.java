package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialogListener5 implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	DismissDialogListener5(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(2);
	}
}
