/*
 * Confirm handler for managed dialog 67: it removes the dialog, checks bankCardRadio, then calls
 * checkLoginAndLoad with the bank-card option already selected.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class Dialog67ConfirmListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    Dialog67ConfirmListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(67);
        activity.bankCardRadio.setChecked(true);
        activity.checkLoginAndLoad();
    }
}
