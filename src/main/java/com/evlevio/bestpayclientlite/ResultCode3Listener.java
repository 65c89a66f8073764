/*
 * Closes the dialog and finishes PaymentAcitivity_v1_6_0 with result code 3 and an empty Intent,
 * so the calling screen receives code 3.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCode3Listener implements DialogInterface.OnClickListener {

    final PaymentAcitivity_v1_6_0 activity;

    ResultCode3Listener(PaymentAcitivity_v1_6_0 paytype2) {
       activity = paytype2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(
                3,
                new Intent());
        activity.finish();
    }
}
