/*
 * Button handler for a dialog on the account charge screen. Any button closes the dialog and then
 * finishes the owning activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountChargeCloseListener implements DialogInterface.OnClickListener
{
    final AccountChargeActivity activity;

    AccountChargeCloseListener(AccountChargeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
        
    }
}
