/*
 * Dialog button handler that closes the dialog and ends the activity with result code 2 and an
 * empty result intent.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitListener implements DialogInterface.OnClickListener
{

	ExitListener(ActivityImpl activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.setResult(2, new Intent());
		activity.finish();
	}

	final ActivityImpl activity;
}
