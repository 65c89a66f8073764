/*
 * Dismisses the dialog, opens the system wireless settings screen, then finishes the activity with
 * result code 2; unlike DismissOpenWirelessSettingsListener it sets the result after starting
 * settings.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenWirelessSettingsResultTwoListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    OpenWirelessSettingsResultTwoListener(PaymentActivity paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        Intent intent = new Intent();
        this.activity.setResult(2, intent);
        this.activity.finish();
    }
}
