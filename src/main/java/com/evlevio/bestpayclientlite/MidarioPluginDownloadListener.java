/*
 * Starts a plugin download from a dialog button: it closes the dialog, calls prepareDownload, asks
 * checkUpdate to fetch a fixed plugin APK named "MidarioPluginCT", and then marks
 * pluginDownloading.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class MidarioPluginDownloadListener implements DialogInterface.OnClickListener {
	final PaymentActivityReal activity;

	MidarioPluginDownloadListener(PaymentActivityReal paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		PaymentActivityReal.prepareDownload(this.activity);
		this.activity.checkUpdate(
				"http://download.example/download/plugins/MidarioPluginCT_v1.0.1_20121203_Android_Common.apk",
				"MidarioPluginCT");
		// The flag is set only after checkUpdate returns, so any code that checkUpdate itself runs
		// still sees the old value.
		this.activity.pluginDownloading = true;
	}
}
