/*
 * Button handler that dismisses the dialog, sets RESULT_OK with no data Intent and finishes
 * PaymentActivity, which returns control to the activity that started it.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissFinishListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
