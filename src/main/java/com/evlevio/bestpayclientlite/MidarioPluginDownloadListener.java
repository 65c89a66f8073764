package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class MidarioPluginDownloadListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	MidarioPluginDownloadListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		PaymentActivity.prepareDownload(this.activity);
		this.activity.downloadPlugin(
				"http://download.example/download/plugins/MidarioPluginCT_v1.0.1_20121203_Android_Common.apk",
				"MidarioPluginCT");
		this.activity.pluginDownloading = true;
	}
}
