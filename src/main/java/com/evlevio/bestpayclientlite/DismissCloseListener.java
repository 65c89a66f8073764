/*
 * Dialog button handler that only dismisses the dialog, leaving WapPay and its result untouched.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissCloseListener implements DialogInterface.OnClickListener {
	final WapPay pay;

	DismissCloseListener(WapPay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
