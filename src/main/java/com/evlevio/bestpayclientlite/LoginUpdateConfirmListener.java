/*
 * Confirm button of the older login screen's update prompt: closes the dialog and passes the
 * reply's URL, with the fixed name wallet, to the activity's checkUpdate.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class LoginUpdateConfirmListener implements DialogInterface.OnClickListener {
    final LoginActivityHandler handler;
    private final String url;

    LoginUpdateConfirmListener(LoginActivityHandler handler2, String str) {
        handler = handler2;
        url = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.checkUpdate(url, "wallet");
    }
}
