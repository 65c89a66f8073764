/*
 * Dismisses the dialog, then asks the activity to unbindCard using its cachedToken and
 * cachedTokenTime fields, so those must already hold the card chosen earlier.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissRetryLoadListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    DismissRetryLoadListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.unbindCard(this.activity.cachedToken, this.activity.cachedTokenTime);
    }
}
