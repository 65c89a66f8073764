/*
 * On click, closes the dialog and opens a fixed client APK address with an ACTION_VIEW intent
 * started from PaymentAcitivity_v1_6_0. Fetching the file is left to whichever installed app
 * handles that URI, and the activity itself is not finished.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadApkClickListener implements DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	DownloadApkClickListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Uri uri = Uri
				.parse("http://download.example/download/Client_Android.apk");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		activity.startActivity(intent);
	}
}
