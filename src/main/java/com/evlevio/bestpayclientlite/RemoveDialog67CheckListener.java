/*
 * Removes dialog 67, selects bankCardRadio, then calls checkLoginAndLoad, so that call runs with
 * the bank-card option already checked.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog67CheckListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    RemoveDialog67CheckListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(67);
        this.activity.bankCardRadio.setChecked(true);
        this.activity.checkLoginAndLoad();
    }
}
