/*
 * When the dialog button is pressed, closes the dialog, then finishes the payment page, returning
 * result code 3 and an empty data intent to the calling activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 以结果码3关闭支付页面
 */
final class ResultThreeListener implements DialogInterface.OnClickListener{
	
	final PaymentActivity activity;

	ResultThreeListener(PaymentActivity paymentActivity){
		this.activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(3, new Intent());
		activity.finish();
	}
}
