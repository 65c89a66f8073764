package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes both the dialog and the activity that owns the holder.
 */
final class ActivityFinishClickListener implements DialogInterface.OnClickListener {

    final WapActivityHolder host;

    ActivityFinishClickListener(final WapActivityHolder paramWapActivityHolder) {
	super();
	this.host = paramWapActivityHolder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	// host.owner.context must be an Activity or this cast throws; the activity finishes before the
	// dialog is dismissed.
	Activity ac = (Activity) host.owner.context;
	ac.finish();
	dialog.dismiss();
    }
}
