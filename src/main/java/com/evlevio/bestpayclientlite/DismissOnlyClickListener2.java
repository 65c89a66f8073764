/*
 * Dialog button handler whose click only dismisses the dialog, leaving PaymentActivityV2 open with
 * its state and result unchanged.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnlyClickListener2 implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    DismissOnlyClickListener2(PaymentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
