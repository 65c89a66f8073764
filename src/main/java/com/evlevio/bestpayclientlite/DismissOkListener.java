/*
 * Dialog button handler that only dismisses the dialog, leaving WapPay and its result untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOkListener implements DialogInterface.OnClickListener {
	final WapPay pay;

	DismissOkListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
