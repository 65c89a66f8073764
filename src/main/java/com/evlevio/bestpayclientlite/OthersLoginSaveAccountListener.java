/*
 * Keeps the "save account" checkbox, its stored preference and the login's isSaveAccount field in
 * step. Turning the checkbox off also turns off password saving.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

final class OthersLoginSaveAccountListener implements CompoundButton.OnCheckedChangeListener
{
    final OthersLogin login;

    OthersLoginSaveAccountListener(OthersLogin login)
    {
        this.login = login;
    }

    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked)
    {
        login.prefsEditor.putBoolean("isSava_Acc", isChecked);
        login.isSaveAccount = isChecked;

        // A saved password needs a saved account. Unchecking account while password is checked
        // clears both the checkbox and the "isSave_Psw" preference.
        if (!isChecked && login.savePasswordCheck.isChecked())
        {
            login.savePasswordCheck.setChecked(false);
            login.prefsEditor.putBoolean("isSave_Psw", false);
        }
        // A single commit writes both preference keys together.
        login.prefsEditor.commit();
    }
}
