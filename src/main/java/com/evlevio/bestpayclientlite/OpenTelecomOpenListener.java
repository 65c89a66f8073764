/*
 * Starts Account_TelecomOpen, dismisses the dialog and finishes this activity without setting a
 * result, so the caller sees whatever result was set earlier, or RESULT_CANCELED if none.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenTelecomOpenListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    OpenTelecomOpenListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, Account_TelecomOpen.class);
        this.activity.startActivity(intent);
        dialog.dismiss();
        this.activity.finish();
    }
}
