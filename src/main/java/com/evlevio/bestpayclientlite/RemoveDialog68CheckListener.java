/*
 * Removes dialog 68, checks bankCardRadio, then calls checkLoginAndLoad; the radio is set first so
 * that call sees the bank-card option selected.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog68CheckListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    RemoveDialog68CheckListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(68);
        this.activity.bankCardRadio.setChecked(true);
        this.activity.checkLoginAndLoad();
    }
}
