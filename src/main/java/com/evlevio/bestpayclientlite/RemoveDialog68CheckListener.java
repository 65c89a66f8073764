package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RemoveDialog68CheckListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog68CheckListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(68);
        // Forces the box checked, then calls updateCheckState() so the activity reacts to the new
        // state.
        this.activity.checkBox.setChecked(true);
        this.activity.updateCheckState();
    }
}
