/*
 * Dialog button handler that dismisses the dialog, gives PaymentActivityV2 result code 2 with an
 * empty Intent as data, and finishes it, returning to the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    ExitCancelClickListener(PaymentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.setResult(2, new Intent());
        activity.finish();
    }
}
