/*
 * Saves the save-password checkbox in isSave_Psw and isCardSaved; checking it forces the
 * save-account box on, unchecking it blanks the saved password, and one commit writes all changes.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PasswordSaveCheckListener implements OnCheckedChangeListener
{
    final PaymentActivityReal activity;

    PasswordSaveCheckListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.prefEditor.putBoolean("isSave_Psw", flag);
        activity.isCardSaved = flag;
        // 保存密码时同时勾选保存账号
        if (flag && !activity.checkAgree.isChecked())
        {
            activity.checkAgree.setChecked(true);
            activity.prefEditor.putBoolean("isSava_Acc", true);
        }
        // Turning password saving off keeps the saved account; only G_Save_Psw is blanked.
        if (!flag)
            activity.prefEditor.putString("G_Save_Psw", "");
        activity.prefEditor.commit();
    }
}
