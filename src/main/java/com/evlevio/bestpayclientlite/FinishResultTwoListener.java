/*
 * Button handler reached through PaymentMessageHandler: it dismisses the dialog, sets result code
 * 2 with an empty Intent on the handler's activity, and finishes that activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishResultTwoListener implements DialogInterface.OnClickListener {
    final PaymentMessageHandler holder;

    FinishResultTwoListener(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.activity.setResult(2, new Intent());
        holder.activity.finish();
    }
}
