/*
 * Button handler that calls removeDialog(66), which dismisses that managed dialog and drops its
 * cached instance, so the next showDialog(66) rebuilds it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class Dialog66DismissListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    Dialog66DismissListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(66);
    }
}
