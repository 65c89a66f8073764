/*
 * When the dialog button is pressed, closes the dialog, then finishes the payment page with result
 * code 6 and an empty data intent for the calling activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 以结果码6关闭支付页面
 */
final class ResultSixListener implements DialogInterface.OnClickListener {

	final PaymentActivity activity;
	
	ResultSixListener(PaymentActivity paymentActivity){
		this.activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(6, new Intent());
		activity.finish();
	}
}
