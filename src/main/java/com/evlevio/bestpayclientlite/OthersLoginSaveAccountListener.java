package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

final class OthersLoginSaveAccountListener implements CompoundButton.OnCheckedChangeListener
{
    final OthersLogin login;

    OthersLoginSaveAccountListener(OthersLogin login)
    {
        this.login = login;
    }

    /**
     * Keeps the rule that a saved password needs a saved account: unchecking account also unchecks
     * password. A single commit writes both flags.
     */
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked)
    {
        login.editor.putBoolean("isSava_Acc", isChecked);
        login.savedAccountFlag = isChecked;

        if (!isChecked && login.savePasswordBox.isChecked())
        {
            login.savePasswordBox.setChecked(false);
            login.editor.putBoolean("isSave_Psw", false);
        }
        login.editor.commit();
    }
}
