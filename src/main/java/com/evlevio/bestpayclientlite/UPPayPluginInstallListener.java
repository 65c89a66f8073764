/*
 * Installs the file at the activity's pluginPath under the name "UPPayPlugin" through the static
 * installPlugin helper, then removes dialog 528.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UPPayPluginInstallListener implements DialogInterface.OnClickListener {
	final PaymentActivityReal activity;

	UPPayPluginInstallListener(PaymentActivityReal paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		PaymentActivityReal.installPlugin(this.activity, this.activity.pluginPath, "UPPayPlugin");
		this.activity.removeDialog(528);
	}
}
