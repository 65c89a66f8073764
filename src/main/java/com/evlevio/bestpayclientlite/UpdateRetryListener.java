/*
 * Retry button after a failed update check: closes the dialog, shows the start-payment progress
 * text and sends the version check again, whose reply arrives as message 11026.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class UpdateRetryListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;

	UpdateRetryListener(
			PaymentAcitivityHandler activity32) {
		owner = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.showProgress(owner.activity.getString(R.string.start_payment));
		RequestBuilder.sendVersionCheck(owner.activity);
	}
}
