/*
 * Button handler that only dismisses the dialog. The PaymentActivityReal reference is stored but
 * onClick does not use it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    DismissOnlyListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
