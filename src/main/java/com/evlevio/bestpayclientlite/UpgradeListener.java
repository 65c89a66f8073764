/*
 * Optional-upgrade button listener that closes the dialog and passes the stored update address to
 * checkUpdate on the payment activity, reached through the handler's paymentActivity field.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 升级监听器
 */
final class UpgradeListener implements DialogInterface.OnClickListener{
	
	final PaymentHandler handler;
	
	/**
	 * 升级地址
	 */
	private final String url;

	UpgradeListener(PaymentHandler paymentHandler, String updateUrl) {
		this.handler = paymentHandler;
		this.url = updateUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.paymentActivity.checkUpdate(url);
	}
}
