/*
 * Button handler for dialog 3 of Account_OpenAccountActivity: it discards that dialog and then
 * closes the activity, setting no result code of its own.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountRemoveDialog3FinishListener implements DialogInterface.OnClickListener {
    final Account_OpenAccountActivity activity;

    AccountRemoveDialog3FinishListener(Account_OpenAccountActivity account_OpenAccountActivity) {
        this.activity = account_OpenAccountActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(3);
        this.activity.finish();
    }
}
