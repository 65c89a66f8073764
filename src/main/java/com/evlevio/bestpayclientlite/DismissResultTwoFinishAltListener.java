/*
 * Closes the dialog and finishes the activity with result code 2 and an empty intent; setResult
 * runs before finish, or the caller would not get the code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissResultTwoFinishAltListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissResultTwoFinishAltListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        this.activity.setResult(2, intent);
        this.activity.finish();
    }
}
