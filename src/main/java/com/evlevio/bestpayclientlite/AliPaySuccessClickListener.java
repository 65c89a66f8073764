/*
 * Dialog button handler that removes dialog 5, then ends the AliPayActivity with result code 1 and
 * an empty Intent, unlike the cancel and exit listeners, which return 0.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPaySuccessClickListener implements DialogInterface.OnClickListener {

	final AliPayActivity activity;

	AliPaySuccessClickListener(AliPayActivity alipayactivity) {
		activity = alipayactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {

		activity.removeDialog(5);
		Intent intent = new Intent();
		activity.setResult(1, intent);

		activity.finish();
	}
}
