/*
 * Forwards a click on a plain dialog's negative button to the builder's negativeListener as
 * BUTTON_NEGATIVE. The field is read at click time, so it reflects the builder's current listener.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener
{
	private final CustomDialog dialog;

	NegativeButtonListener(DialogBuilder builder, CustomDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}

	final DialogBuilder builder;

	@Override
	public final void onClick(View v)
	{
		builder.negativeListener.onClick(this.dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
