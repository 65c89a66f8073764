/*
 * Keeps the save-account checkbox, the activity's isSaveAccount flag and the "isC_Sava" preference
 * in step. It commits the preference on every change, so the choice survives restarts.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;

/**
 * <p>Title: SavePasswordCheckListener</p><p>Description: 保存帐号选项变化事件</p>
 */

final class SavePasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TelecomLogin login;

    SavePasswordCheckListener(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        login.preferencesEditor.putBoolean("isC_Sava", isChecked);
        login.isSaveAccount = isChecked;
        login.preferencesEditor.commit();
    }    
}
