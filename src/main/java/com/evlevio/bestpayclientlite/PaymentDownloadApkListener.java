/*
 * Closes the dialog and starts an ACTION_VIEW activity for a fixed APK address, so the system
 * picks the app that opens it. The payment activity is not finished.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PaymentDownloadApkListener implements DialogInterface.OnClickListener {

	final PaymentActivity_20120301 activity;

	PaymentDownloadApkListener(PaymentActivity_20120301 paymentActivity) {
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://downloads.example/download/Payment_Android.apk");
		Intent intent2 = new Intent("android.intent.action.VIEW", uri);
		activity.startActivity(intent2);
	}
}
