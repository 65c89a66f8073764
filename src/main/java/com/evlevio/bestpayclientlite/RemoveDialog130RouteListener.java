/*
 * Button handler for dialog 130 on PaymentActivityReal. It always removes the dialog first; when
 * pendingCount is nonzero the activity stays open, otherwise the static finishOnSuccess flag picks
 * between relaunching PaymentActivityReal and returning result 0. LoginTokenDialogListener repeats
 * this routing for a zero pendingCount.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class RemoveDialog130RouteListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    RemoveDialog130RouteListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.removeDialog(130);
        // Any nonzero count, negatives included, leaves the activity showing with no result set.
        if (this.activity.pendingCount != 0) {
            return;
        }
        // When entered from payment, reopens PaymentActivityReal with TYPE 1 and result 73 (no data
        // intent) instead of returning code 0.
        if (PaymentActivityReal.finishOnSuccess) {
            Intent mIntent = new Intent();
            mIntent.setClass(this.activity, PaymentActivityReal.class);
            Bundle bundle = new Bundle();
            bundle.putString("PRODUCTNO", this.activity.productNo);
            bundle.putString("LOCATION", this.activity.location);
            bundle.putInt("TYPE", 1);
            bundle.putBoolean("isInFromPay", true);
            this.activity.setResult(73);
            mIntent.putExtras(bundle);
            this.activity.startActivity(mIntent);
            this.activity.finish();
            return;
        }
        // Code 0 equals Activity.RESULT_CANCELED.
        Intent intent = new Intent();
        this.activity.setResult(0, intent);
        this.activity.finish();
    }
}
