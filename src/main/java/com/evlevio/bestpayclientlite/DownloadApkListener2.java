/*
 * Dialog button handler that closes the dialog and asks the system to open the client package
 * download address, while the payment screen itself stays open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 下载翼支付apk
 * 
 *
 */
final class DownloadApkListener2 implements
        android.content.DialogInterface.OnClickListener {

    final PaymentActivityV2 owner;
    
    DownloadApkListener2(PaymentActivityV2 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        Uri uri = Uri
                .parse("http://download.example/download/Client_Android.apk");
        // ACTION_VIEW with an http Uri hands the download to whichever installed app resolves the
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.startActivity(intent);
    }
}
