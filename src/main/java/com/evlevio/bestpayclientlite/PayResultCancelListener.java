/*
 * Back-out handler for dialog 6 that acts on PAY_TYPE in dialogArgs. Type 3 removes the dialog and
 * stays, and type 4 finishes with result 0. A missing key reads as 0 and does nothing.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class PayResultCancelListener implements DialogInterface.OnCancelListener {
	final WapPay pay;

	PayResultCancelListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		int type = this.pay.dialogArgs.getInt("PAY_TYPE");
		int result = this.pay.dialogArgs.getInt("PAY_RESULTE");
		if (type == 3) {
			this.pay.removeDialog(6);
		} else if (type == 4) {
			Intent intent = new Intent();
			this.pay.setResult(0, intent);
			this.pay.finish();
		}
	}
}
