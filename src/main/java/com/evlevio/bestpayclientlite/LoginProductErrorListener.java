/*
 * Only button of the older login screen's product mismatch dialog: closes the dialog and finishes
 * the activity with result code 5 and no data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class LoginProductErrorListener implements DialogInterface.OnClickListener {
    final LoginActivityHandler handler;

    LoginProductErrorListener(LoginActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.setResult(5);
        handler.activity.finish();

    }
}
