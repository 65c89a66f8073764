/*
 * Button handler that calls removeDialog(65), closing that managed dialog and discarding its
 * cached instance without setting a result or finishing.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissDialog65Listener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    DismissDialog65Listener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(65);
    }
}
