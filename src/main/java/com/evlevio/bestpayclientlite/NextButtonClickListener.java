/*
 * One button drives two steps through its tag: "login" calls TelecomLogin.startLogin, "next"
 * passes the SMS field's text to verifySmsCode with false, and any other tag does nothing.
 * ShowNextStepDialogListener and LogoutClickListener3 set these tags.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.EditText;

final class NextButtonClickListener implements View.OnClickListener {
    NextButtonClickListener(TelecomLogin telecomLogin) {
	activity = telecomLogin;
    }

    public final void onClick(View v) {
        String tempState = activity.loginButton.getTag().toString();
        if (tempState.equals("login"))
            TelecomLogin.startLogin(activity);
        else if (tempState.equals("next"))
            TelecomLogin.verifySmsCode(activity,
                    ((EditText) activity.findViewById(R.id.sms_verify_edit))
                            .getText().toString(), false);
    }

    final TelecomLogin activity;
}
