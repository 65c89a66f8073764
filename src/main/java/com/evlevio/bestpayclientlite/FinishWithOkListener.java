/*
 * Button handler that dismisses the dialog, sets RESULT_OK with no data Intent and finishes
 * PaymentActivity, so the calling activity's onActivityResult receives RESULT_OK.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishWithOkListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    FinishWithOkListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.finish();
    }
}
