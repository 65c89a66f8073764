/*
 * Dismisses the dialog and then opens the fixed package download address with an ACTION_VIEW
 * intent, so whichever app the system resolves for that address handles the download.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadApkDialogListener implements DialogInterface.OnClickListener {

	final PaymentActivityReal activity;

	DownloadApkDialogListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		Uri localUri = Uri.parse("https://files.example/download/app_android.apk");
		Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
		this.activity.startActivity(localIntent);
	}
}
