/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed. It leaves
 * the AliPayActivity open and its result unset.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AliPayDismissClickListener implements DialogInterface.OnClickListener {

	final AliPayActivity activity;

	AliPayDismissClickListener(AliPayActivity alipayactivity) {
		activity = alipayactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
