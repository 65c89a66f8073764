/*
 * Dialog button listener that closes the dialog and starts a view intent for a fixed client
 * download address, so whichever app handles that URI takes over from the payment activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开客户端下载地址的监听器
 */
final class DownloadListener implements DialogInterface.OnClickListener{
	
	final PaymentActivity activity;

	DownloadListener(PaymentActivity paymentActivity) {
		this.activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://download.example/client/android.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		activity.startActivity(intent);
	}
}
