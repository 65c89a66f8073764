/*
 * Dialog button handler that dismisses the dialog and finishes PaymentActivityV2 with result code
 * 4 and an empty data Intent, ending the payment screen.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultFourExitListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    ResultFourExitListener(PaymentActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.setResult(4, new Intent());
        activity.finish();
    }
}
