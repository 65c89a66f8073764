/*
 * Back-out handler for dialog 7 that removes it and finishes WapPay with result code 1 and an
 * empty Intent, matching WapPayConfirmListener.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class WapPayCancelListener implements DialogInterface.OnCancelListener {
	final WapPay pay;

	WapPayCancelListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.pay.removeDialog(7);
		Intent intent = new Intent();
		this.pay.setResult(1, intent);
		this.pay.finish();
	}
}
