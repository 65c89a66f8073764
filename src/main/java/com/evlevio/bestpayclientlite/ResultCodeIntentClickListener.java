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
		messageHandler.activity4.setResult(this.resultCode, new Intent());
		this.messageHandler.activity4.finish();
	}

	private final int resultCode;
}
