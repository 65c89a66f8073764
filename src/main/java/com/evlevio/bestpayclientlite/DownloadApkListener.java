/*
 * Download button: closes the dialog and opens a fixed APK address with an ACTION_VIEW intent, so
 * the system picks an app, such as a browser, to fetch the file.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadApkListener implements DialogInterface.OnClickListener {

    final PaymentAcitivity_v1_6_0 activity;

    DownloadApkListener(PaymentAcitivity_v1_6_0 paytype2) {
        activity = paytype2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse("http://download.example/download/client_android.apk");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
