/*
 * Dialog button handler that closes the dialog and then starts a direct phone call through the pay
 * handler's activity.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallListener
implements android.content.DialogInterface.OnClickListener
{
	CallListener(PayActivityHandler payHandler)
	{
		this.payHandler = payHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1)
	{
		dialog.dismiss();
		// ACTION_CALL dials at once instead of opening the dialer for the user to confirm.
		Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:11888"));
		payHandler.activity.startActivity(dialIntent);
	}

	final PayActivityHandler payHandler;
}
