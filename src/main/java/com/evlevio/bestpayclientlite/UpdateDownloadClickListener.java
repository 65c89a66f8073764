/*
 * Dialog button handler that closes the dialog, then opens the client download address with an
 * ACTION_VIEW intent. The system picks the app that handles the address, typically a browser.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 下载客户端安装包 */
final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final PaymentActivity activity;

    UpdateDownloadClickListener(PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
	Uri uri = Uri
		.parse("https://download.payment.example/download/Client_Android.apk");
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	activity.startActivity(intent);
    }
}
