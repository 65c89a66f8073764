package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UPPayPluginInstallListener implements DialogInterface.OnClickListener {
	final PaymentActivity activity;

	UPPayPluginInstallListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		PaymentActivity.installPlugin(this.activity, this.activity.pluginPath, "UPPayPlugin");
		this.activity.removeDialog(528);
	}
}
