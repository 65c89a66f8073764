/*
 * Forwards a click on a plain dialog's positive button to the builder's positiveListener as
 * BUTTON_POSITIVE. The field is read at click time, so it reflects the builder's current listener.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener
{
	private final CustomDialog dialog;

	PositiveButtonListener(DialogBuilder builder, CustomDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	final DialogBuilder builder;

	@Override
	public final void onClick(View v)
	{
		builder.positiveListener.onClick(this.dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
