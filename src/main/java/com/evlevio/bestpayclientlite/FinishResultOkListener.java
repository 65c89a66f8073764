/*
 * Button handler that dismisses the dialog first, then sets RESULT_OK without data and finishes
 * PaymentActivity, so the caller receives RESULT_OK with a null data Intent.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishResultOkListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    FinishResultOkListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
