/*
 * Button handler that dismisses the dialog and finishes the handler's activity with the result
 * code fixed at construction, paired with an empty data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCodeListener3 implements DialogInterface.OnClickListener {
    private final int resultCode;
    final PaymentMessageHandler holder;

    ResultCodeListener3(PaymentMessageHandler h, int r) {
        holder = h;
        resultCode = r;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.activity.setResult(resultCode, new Intent());
        holder.activity.finish();
    }
}
