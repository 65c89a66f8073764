/*
 * Button handler that dismisses the dialog and ends PaymentActivity with RESULT_OK and no data
 * Intent, so the caller's onActivityResult gets null data.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class CloseAndFinishListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    CloseAndFinishListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
