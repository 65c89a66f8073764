/*
 * Exit button for a dialog: closes it and ends the activity with result 2 and an empty intent, so
 * the caller gets no payment data.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;
import android.content.Intent;

final class NoNetworkExitListener implements DialogInterface.OnClickListener {
	final ActivityImpl activity;
	
	NoNetworkExitListener(ActivityImpl i) {
		activity = i;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(2, new Intent());
        activity.finish();
    }
}
