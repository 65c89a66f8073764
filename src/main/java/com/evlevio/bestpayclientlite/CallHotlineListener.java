/*
 * Places a phone call to the fixed tel: number using ACTION_CALL, which dials straight away
 * instead of opening the dialer, then dismisses the dialog that was clicked.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallHotlineListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    CallHotlineListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:5550100")));
        dialog.dismiss();
    }
}
