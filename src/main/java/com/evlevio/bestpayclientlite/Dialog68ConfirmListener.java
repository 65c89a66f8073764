/*
 * Confirm handler for managed dialog 68, with the same steps as for 67: remove the dialog, select
 * bankCardRadio, then run checkLoginAndLoad.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class Dialog68ConfirmListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    Dialog68ConfirmListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(68);
        activity.bankCardRadio.setChecked(true);
        activity.checkLoginAndLoad();
    }
}
