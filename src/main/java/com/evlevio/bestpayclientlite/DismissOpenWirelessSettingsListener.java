/*
 * Closes the dialog, records result code 2, opens the system wireless settings screen and finishes
 * the activity, so the caller gets 2 while settings is shown.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissOpenWirelessSettingsListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    DismissOpenWirelessSettingsListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        // Set before finish, so the caller receives this code.
        this.activity.setResult(2, intent);
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        this.activity.finish();
    }
}
