/*
 * Button handler for dialog 7 that removes it and finishes WapPay with result code 1 and an empty
 * Intent, whichever button was pressed.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class WapPayConfirmListener implements DialogInterface.OnClickListener {
	final WapPay pay;

	WapPayConfirmListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.pay.removeDialog(7);
		Intent intent = new Intent();
		this.pay.setResult(1, intent);
		this.pay.finish();
	}
}
