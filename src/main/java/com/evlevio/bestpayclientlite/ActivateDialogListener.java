/*
 * Dialog button handler for the activation screen: any button removes the managed dialog with id 6
 * and then closes the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ActivateDialogListener implements android.content.DialogInterface.OnClickListener
{
    final Account_TelecomActivate activity;
    
    ActivateDialogListener(Account_TelecomActivate activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(6);
        activity.finish();

    }

}
