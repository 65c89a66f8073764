/*
 * Dialog button listener whose click just closes the dialog, leaving the payment activity and its
 * result untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ActivityDismissListener2 implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    ActivityDismissListener2(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
