/*
 * Dialog button handler that closes the dialog and nothing else, leaving the activity open and its
 * result unchanged.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ActivityImpl activity;
	
	DismissDialogListener(ActivityImpl i) {
		activity = i;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
