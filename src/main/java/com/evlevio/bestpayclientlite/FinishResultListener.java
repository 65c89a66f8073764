/*
 * Button handler that finishes WapPay with result code 0 and an empty Intent, whichever button was
 * pressed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class FinishResultListener implements DialogInterface.OnClickListener {
	final WapPay pay;

	FinishResultListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		this.pay.setResult(0, intent);
		this.pay.finish();
	}
}
