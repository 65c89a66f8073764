/*
 * On back-out, reshows dialog 2 and repeats the step for wapType: queryPayResult(2) for pay,
 * executePayTask(4) for recharge. Other values leave just dialog 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {
	final WapPay pay;

	RetryCancelListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.pay.showDialog(2);
		if (this.pay.wapType.equals("wap_type_pay")) {
			this.pay.queryPayResult(2);
		} else if (this.pay.wapType.equals("wap_type_recharge")) {
			this.pay.executePayTask(4);
		}
	}
}
