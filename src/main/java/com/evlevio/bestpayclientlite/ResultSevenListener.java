/*
 * When the dialog button is pressed, closes the dialog, then finishes the payment page, returning
 * result code 7 and an empty data intent to the calling activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 以结果码7关闭支付页面
 */
final class ResultSevenListener implements DialogInterface.OnClickListener{

	final PaymentActivity activity;
	
	ResultSevenListener(PaymentActivity paymentActivity){
		this.activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(7, new Intent());
		activity.finish();
	}
}
