/*
 * Dialog button handler that only dismisses the dialog, so PaymentActivityV2 stays open and no
 * result is set.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class KeepOpenClickListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    KeepOpenClickListener(PaymentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
