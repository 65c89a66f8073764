/*
 * Mirrors a compound button's checked state into the pay activity's agreed flag, so the flag
 * always matches the box's latest state.
 */
package com.evlevio.bestpayclientlite.impl;

import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PayActivityImpl activity;
	
	AgreementCheckListener(PayActivityImpl a) {
		activity = a;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.agreed = true;
        } else {
            activity.agreed = false;
        }
    }
}
