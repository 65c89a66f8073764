/*
 * Dialog button handler that only closes the dialog, leaving the pay screen open and its result
 * unset.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final PayResultHandler handler;
	
	CancelDialogListener(PayResultHandler h) {
		handler = h;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
