/*
 * Closes the dialog, then finishes the handler's activity with result code 2 and no Intent, so the
 * caller receives null data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultTwoFinishClickListener implements DialogInterface.OnClickListener {
	final PaymentMessageHandler messageHandler;

	ResultTwoFinishClickListener(PaymentMessageHandler handler)
	{
		messageHandler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		messageHandler.activity.setResult(2);
		messageHandler.activity.finish();
	}
}
