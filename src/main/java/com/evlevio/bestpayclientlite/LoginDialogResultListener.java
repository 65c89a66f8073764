/*
 * Dismisses the dialog, sets the result code given at construction on PaymentActivity_bk_oldlogin
 * and finishes it, so one class can serve buttons that end the activity with different codes. No
 * result Intent is attached.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class LoginDialogResultListener implements DialogInterface.OnClickListener {
    final PaymentActivity_bk_oldlogin activity;
    private final int resultCode;

    LoginDialogResultListener(PaymentActivity_bk_oldlogin activity_bk_oldlogin, int resultCode_par) {
        this.activity = activity_bk_oldlogin;
        this.resultCode = resultCode_par;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setResult(this.resultCode);
        this.activity.finish();
    }
}
