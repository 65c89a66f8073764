/*
 * Dialog button handler that moves the login screen to the SMS code step, unless a code has
 * already been requested.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.view.View;

final class NextStepDialogListener implements android.content.DialogInterface.OnClickListener
{
    final TelecomLogin login;
    
    NextStepDialogListener(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 下一步
        if (!login.isCodeRequested) {
            login.accountLayout.setVisibility(View.GONE);
            login.smsVerifyLayout.setVisibility(View.VISIBLE);
            login.loginButton.setTag("next");
            login.loginButton.setText(login.getString(R.string.login_next));
        }
        // Dialog 3 is discarded in both cases, so the dialog closes whatever the flag says.
        login.removeDialog(3);
    }
}
