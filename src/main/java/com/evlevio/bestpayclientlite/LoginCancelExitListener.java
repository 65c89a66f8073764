/*
 * Cancel button of the older login screen's balance error dialog: closes the dialog and finishes
 * the activity with result code 2 and no data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class LoginCancelExitListener implements DialogInterface.OnClickListener {
    final LoginActivityHandler handler;

    LoginCancelExitListener(LoginActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.setResult(2);
        handler.activity.finish();

    }
}
