/*
 * Dismisses the dialog, gives the handler's activity the result code supplied to the constructor
 * together with an empty Intent, and finishes it. Each instance keeps one fixed code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ResultCodeIntentClickListener implements DialogInterface.OnClickListener {
	final PaymentMessageHandler messageHandler;

	ResultCodeIntentClickListener(PaymentMessageHandler handler, int code)
	{
		messageHandler = handler;
		resultCode = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		messageHandler.activity.setResult(this.resultCode, new Intent());
		this.messageHandler.activity.finish();
	}

	private final int resultCode;
}
