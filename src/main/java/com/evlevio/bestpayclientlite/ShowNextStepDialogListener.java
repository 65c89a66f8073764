/*
 * Dialog button handler for dialog 3. Unless smsRetry is set, it hides account entry, shows the
 * SMS verification layout and tags the button "next", so NextButtonClickListener verifies the
 * code; dialog 3 is removed in every case.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.view.View;

final class ShowNextStepDialogListener implements
        android.content.DialogInterface.OnClickListener {

    ShowNextStepDialogListener(TelecomLogin login) {
	activity = login;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (!activity.smsRetry) {
            activity.accountLayout.setVisibility(View.GONE);
            activity.smsVerifyLayout.setVisibility(View.VISIBLE);
            activity.loginButton.setTag("next");
            activity.loginButton.setText(activity
                    .getString(R.string.login_next));
        }
        activity.removeDialog(3);
    }

    final TelecomLogin activity;
}
