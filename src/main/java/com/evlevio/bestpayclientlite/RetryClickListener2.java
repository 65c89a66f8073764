/*
 * On click, reshows dialog 2 and repeats the step for wapType: queryPayResult(2) for pay,
 * executePayTask(4) for recharge. Other values leave just dialog 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class RetryClickListener2 implements DialogInterface.OnClickListener {
	final WapPay pay;

	RetryClickListener2(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.pay.showDialog(2);
		if (this.pay.wapType.equals("wap_type_pay")) {
			this.pay.queryPayResult(2);
		} else if (this.pay.wapType.equals("wap_type_recharge")) {
			this.pay.executePayTask(4);
		}
	}
}
