/*
 * Retry button after a failed balance query: it closes the dialog, shows the waiting text as
 * progress and sends the balance query again for the handler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class BalanceRetryListener implements
		DialogInterface.OnClickListener {

	final PaymentAcitivityHandler owner;

	BalanceRetryListener(
			PaymentAcitivityHandler activity32) {
		owner = activity32;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.showProgress(owner.activity
				.getString(R.string.lite_pay_querybalance_waiting));
		RequestBuilder.sendBalanceQuery(owner.activity);

	}
}
