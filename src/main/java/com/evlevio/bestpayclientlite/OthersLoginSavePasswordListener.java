/*
 * Keeps the "save password" checkbox, its preference and the login's isSavePassword field in step.
 * Turning it on also turns on account saving.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

final class OthersLoginSavePasswordListener implements CompoundButton.OnCheckedChangeListener
{
    final OthersLogin login;

    OthersLoginSavePasswordListener(OthersLogin login)
    {
        this.login = login;
    }

    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked)
    {
        login.prefsEditor.putBoolean("isSave_Psw", isChecked);
        login.isSavePassword = isChecked;
        // A saved password needs a saved account. Checking password while account is unchecked
        // sets the account checkbox and the "isSava_Acc" preference to true.
        if (isChecked && !login.saveAccountCheck.isChecked())
        {
            login.saveAccountCheck.setChecked(true);
            login.prefsEditor.putBoolean("isSava_Acc", true);
        }
        // A single commit persists both changes together.
        login.prefsEditor.commit();
    }
}
