/*
 * Dialog button handler that closes the dialog, then ends PaymentActivityV2 with result code 2 and
 * an empty data Intent, returning control to the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitOkClickListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    ExitOkClickListener(PaymentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.setResult(2, new Intent());
        activity.finish();
    }
}
