/*
 * Dialog button handler with the same steps as the cancel handler: it drops dialog 5, returns
 * result code 1 with an empty Intent, and finishes WapPay.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class WapPayOkClickListener implements DialogInterface.OnClickListener {
	final WapPay pay;
	
	WapPayOkClickListener(WapPay pay) {
		this.pay=pay;
	}
	
	public final void onClick(DialogInterface arg0, int arg1) {
		pay.removeDialog(5);
		Intent intent=new Intent();
		pay.setResult(1,intent);
		pay.finish();	
	}
}
