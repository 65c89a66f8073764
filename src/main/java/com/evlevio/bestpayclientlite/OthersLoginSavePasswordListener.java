package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

final class OthersLoginSavePasswordListener implements CompoundButton.OnCheckedChangeListener
{
    final OthersLogin login;

    OthersLoginSavePasswordListener(OthersLogin login)
    {
        this.login = login;
    }

    /**
     * Checking password also forces account on, because a password is only kept with its account.
     * A single commit writes both flags.
     */
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked)
    {
        login.editor.putBoolean("isSave_Psw", isChecked);
        login.savedPasswordFlag = isChecked;
        if (isChecked && !login.saveAccountBox.isChecked())
        {
            login.saveAccountBox.setChecked(true);
            login.editor.putBoolean("isSava_Acc", true);
        }
        login.editor.commit();
    }
}
