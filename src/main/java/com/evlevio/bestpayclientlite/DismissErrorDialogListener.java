/*
 * Dialog button handler that removes dialog 2, the dialog the login and SMS tasks use to show
 * dialogMessage errors.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissErrorDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final TelecomLogin activity;

    DismissErrorDialogListener(TelecomLogin login) {
	activity = login;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(2);
    }
}
