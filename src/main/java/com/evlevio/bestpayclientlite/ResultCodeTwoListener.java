/*
 * Button handler that dismisses the dialog and finishes the handler's activity with result code 2
 * and no data Intent, so the caller receives null data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultCodeTwoListener implements DialogInterface.OnClickListener {
    final PaymentMessageHandler holder;

    ResultCodeTwoListener(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.activity.setResult(2);
        holder.activity.finish();
    }
}
