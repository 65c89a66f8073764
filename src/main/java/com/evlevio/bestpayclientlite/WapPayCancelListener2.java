/*
 * When the dialog is cancelled, this removes managed dialog 5, sets result code 1 with an empty
 * Intent, and finishes WapPay, so the caller receives code 1.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class WapPayCancelListener2 implements DialogInterface.OnCancelListener {
	final WapPay pay;
	
	WapPayCancelListener2(WapPay pay) {
		this.pay=pay;
	}

	public final void onCancel(DialogInterface arg0) {
		pay.removeDialog(5);
		Intent intent=new Intent();
		pay.setResult(1,intent);
		pay.finish();
	}
}
