package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Button handler that dismisses the dialog, sets result code 2 with an empty Intent, opens the
 * system wireless settings screen and finishes PaymentActivityReal.
 */
final class WirelessSettingsFinishListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    WirelessSettingsFinishListener(PaymentActivityReal a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        activity.setResult(2, intent);

        // Settings is started without a request code, so no result comes back from it. The result
        // code 2 set above is what the caller receives after finish.
        Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(i);
        activity.finish();
    }
}
