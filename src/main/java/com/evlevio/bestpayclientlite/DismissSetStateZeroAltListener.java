/*
 * Dismisses the clicked dialog, then moves the activity back to state 0 through setState, keeping
 * the activity open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissSetStateZeroAltListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    DismissSetStateZeroAltListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setState(0);
    }
}
