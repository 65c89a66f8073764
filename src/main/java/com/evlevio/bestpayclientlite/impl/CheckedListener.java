/*
 * Copies a compound button's checked state into the pay activity's autoChangeSendStyle flag each
 * time the state changes.
 */
package com.evlevio.bestpayclientlite.impl;

import android.widget.CompoundButton;

final class CheckedListener
implements android.widget.CompoundButton.OnCheckedChangeListener
{
	CheckedListener(PayActivityImpl payActivity)
	{
		this.payActivity = payActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1)
	{
		// After each change the flag equals the new checked state.
		if (arg1)
			payActivity.autoChangeSendStyle = true;
		else
			payActivity.autoChangeSendStyle = false;
	}

	final PayActivityImpl payActivity;
}
