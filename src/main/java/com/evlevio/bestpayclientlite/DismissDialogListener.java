/*
 * Dialog button handler that only closes the dialog it was clicked in, whatever button index
 * arrives in which.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener
{

	final PaymentActivity activity;

	DismissDialogListener(PaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
