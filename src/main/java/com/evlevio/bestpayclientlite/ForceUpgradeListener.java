/*
 * Handles the button of the upgrade dialog, using the payment activity reached through the
 * handler's paymentActivity field.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 强制升级listener
 */
final class ForceUpgradeListener implements DialogInterface.OnClickListener {
	
	final PaymentHandler handler;
	
	/**
	 * "0"表示强制升级，取消即关闭页面
	 */
	private final String optionalFlag;

	ForceUpgradeListener(PaymentHandler paymentHandler, String string) {
		this.handler = paymentHandler;
		this.optionalFlag = string;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Flag "0" means the upgrade is forced, so the page closes with result code 2. Any other
		// flag continues the payment by showing a waiting message and sending a balance query.
		if("0".equals(optionalFlag)){
			dialog.dismiss();
			handler.paymentActivity.setResult(2);
			handler.paymentActivity.finish();
		}else{
			dialog.dismiss();
			handler.paymentActivity.showProgress(handler.paymentActivity.getString(R.string.lite_pay_querybalance_waiting));
			com.evlevio.bestpayclientlite.service.RequestBuilder.sendBalanceQuery(handler.paymentActivity);
		}
	}
}
