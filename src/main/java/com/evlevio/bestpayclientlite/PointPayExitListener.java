/*
 * Handles a click by dismissing the dialog and finishing the activity reached through the given
 * PointPayHandler, without setting any result code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PointPayExitListener implements DialogInterface.OnClickListener
{
	final PointPayHandler handler;
	PointPayExitListener(PointPayHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		this.handler.activity.finish();
	}
}
