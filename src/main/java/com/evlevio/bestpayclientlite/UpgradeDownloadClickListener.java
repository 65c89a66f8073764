/*
 * Confirm button of PaymentHandler3's upgrade prompt: it dismisses the dialog and passes the
 * server-supplied URL to the activity's downloadUpdate with a fixed name argument.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UpgradeDownloadClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;
    private final String url;

    UpgradeDownloadClickListener(PaymentHandler3 handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.downloadUpdate(url, "walletapp");
    }
}
