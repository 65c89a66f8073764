/*
 * Dialog button handler that ends the AliPayActivity with result code 0 and an empty Intent,
 * whichever button index it receives.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPayExitClickListener implements DialogInterface.OnClickListener {

	final AliPayActivity activity;

	AliPayExitClickListener(AliPayActivity alipayactivity) {
		activity = alipayactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent();
		activity.setResult(0, intent);
		activity.finish();
	}
}
