/*
 * Dialog button handler that dismisses the dialog and then starts an ACTION_VIEW Intent for a
 * fixed APK download address. Whichever installed app handles that address takes over from
 * PaymentActivityV2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadApkClickListener2 implements DialogInterface.OnClickListener {

    final PaymentActivityV2 activity;

    DownloadApkClickListener2(PaymentActivityV2 activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Uri uri = Uri.parse("https://download.walletapp.example/download/WalletApp_Android.apk");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }
}
