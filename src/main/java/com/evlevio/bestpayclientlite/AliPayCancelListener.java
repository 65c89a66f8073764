/*
 * Handles cancellation of a dialog on AliPayActivity by setting result code 0 with an empty Intent
 * and finishing the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class AliPayCancelListener implements DialogInterface.OnCancelListener {

	final AliPayActivity activity;

	AliPayCancelListener(AliPayActivity alipayactivity) {
		activity = alipayactivity;
	}

	public final void onCancel(DialogInterface dialoginterface) {

		Intent intent = new Intent();
		activity.setResult(0, intent);
		activity.finish();
	}
}
