/*
 * Dialog button handler that only dismisses the clicked dialog, leaving the activity and its state
 * untouched.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;

final class DismissListener
implements android.content.DialogInterface.OnClickListener
{
	DismissListener(PayActivityHandler payHandler)
	{
		this.payHandler = payHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int arg1)
	{
		dialog.dismiss();
	}

	final PayActivityHandler payHandler;
}
