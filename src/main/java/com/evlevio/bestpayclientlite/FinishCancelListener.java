/*
 * When the dialog is cancelled, finishes WapPay with result code 0 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishCancelListener implements DialogInterface.OnCancelListener {
	final WapPay pay;

	FinishCancelListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Intent intent = new Intent();
		this.pay.setResult(0, intent);
		this.pay.finish();
	}
}
