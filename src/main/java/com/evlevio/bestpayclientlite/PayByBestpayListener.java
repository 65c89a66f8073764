package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * Button handler that starts a download of the activity's downloadUrl, with "bestpay" as the
 * second argument, and then dismisses the dialog.
 */
final class PayByBestpayListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    PayByBestpayListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startDownload(activity.downloadUrl, "bestpay");
        dialog.dismiss();
    }
}
