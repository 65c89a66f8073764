/*
 * Confirm button of the update prompt built from a 1023 reply: closes the dialog and hands the
 * reply's URL and the fixed name wallet to the activity's checkUpdate.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;
    private final String url;

    UpdateConfirmListener(PaymentActivityHandler handler2, String str) {
        handler = handler2;
        url = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.checkUpdate(url, "wallet");
    }
}
