/*
 * Saves the save-account checkbox in isSava_Acc and isSmsVerified; unchecking it also unchecks
 * save-card and blanks the saved credentials, and one commit at the end writes every change.
 */
package com.evlevio.bestpayclientlite;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class AccountSaveCheckListener implements OnCheckedChangeListener
{
    final PaymentActivityReal activity;

    AccountSaveCheckListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        activity.prefEditor.putBoolean("isSava_Acc", flag);
        activity.isSmsVerified = flag;
        // The cascade runs only when save-card is checked, and checking this box changes nothing
        // else.
        if (!flag && activity.checkSaveCard.isChecked())
        {
            activity.checkSaveCard.setChecked(false);
            activity.prefEditor.putBoolean("isSave_Psw", false);
            activity.prefEditor.putString("G_Save_Acc", "");
            activity.prefEditor.putString("G_Save_Psw", "");
        }
        activity.prefEditor.commit();
    }
}
