/*
 * Mirrors the checkbox state into both the isC_Sava preference, committed at once, and the
 * activity's isCSave field, so the stored and in-memory values agree.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

final class SavePasswordCheckListener2 implements
        android.widget.CompoundButton.OnCheckedChangeListener {
    final TelecomLogin activity;

    SavePasswordCheckListener2(TelecomLogin login) {
	activity = login;
    }

    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        activity.prefsEditor.putBoolean("isC_Sava", isChecked);
        activity.isCSave = isChecked;
        activity.prefsEditor.commit();
    }
}
