/*
 * Closes the dialog, then finishes the handler's activity with result code 2 and an empty Intent,
 * so the caller receives non-null data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultTwoClickListener implements DialogInterface.OnClickListener {
	final PaymentMessageHandler messageHandler;

	ResultTwoClickListener(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		messageHandler.activity.setResult(2, new Intent());
		messageHandler.activity.finish();
	}
}
