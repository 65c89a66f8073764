/*
 * Removes dialog 18, so it is rebuilt on its next showing, then finishes the activity with result
 * code 6 and an empty intent set beforehand.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class RemoveDialog18ResultSixListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    RemoveDialog18ResultSixListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(18);
        Intent intent = new Intent();
        this.activity.setResult(6, intent);
        this.activity.finish();
    }
}
