/*
 * Dialog button that closes the dialog and asks the system to view a fixed APK download address
 * through an ACTION_VIEW Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadApkListener3 implements DialogInterface.OnClickListener {
    final PaymentActivity_20120301 activity;

    DownloadApkListener3(PaymentActivity_20120301 activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
                .parse("http://download.example/download/Wallet_Android.apk"));
        // startActivity throws ActivityNotFoundException if no installed app can handle the VIEW
        // Intent.
        activity.startActivity(viewIntent);
    }
}
