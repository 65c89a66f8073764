package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Button handler that opens the system wireless settings screen with request code 27, so
 * PaymentActivity's onActivityResult can react on return. The dialog is not dismissed here.
 */
final class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    OpenWirelessSettingsListener(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivityForResult(intent, 27);
    }
}
