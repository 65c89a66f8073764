/*
 * Handles the dialog being cancelled: if the activity's updateForceFlag is "0" it closes with
 * RESULT_OK and finishes, otherwise it dismisses and continues into startRealPayment.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final PaymentActivity activity;

    CancelDialogListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        String ufFlag = activity.updateForceFlag;

        // updateForceFlag must be non-null here, or equals throws a NullPointerException.
        if (ufFlag.equals("0")) {
            dialog.dismiss();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            dialog.dismiss();
            activity.startRealPayment();
        }
    }
}
