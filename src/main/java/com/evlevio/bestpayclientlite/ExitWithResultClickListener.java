/*
 * Dialog button handler that dismisses the dialog and finishes PaymentActivityV2 with the result
 * code fixed at construction. No data Intent is attached, so the caller's onActivityResult
 * receives null data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ExitWithResultClickListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;
    private final int resultCode;

    ExitWithResultClickListener(PaymentActivityV2 activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.setResult(resultCode);
        activity.finish();
    }
}
