/*
 * Dismisses the dialog, then finishes PaymentAcitivity_v1_6_0 with result code 4 and an empty
 * Intent handed back to the caller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCode4ClickListener implements DialogInterface.OnClickListener {
	final PaymentAcitivity_v1_6_0 activity;

	ResultCode4ClickListener(PaymentAcitivity_v1_6_0 paymentActivity)
	{
		activity = paymentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.setResult(4, new Intent());
		activity.finish();
	}
}
