/*
 * Button handler for managed dialog 1 on the OthersLogin screen. It removes the dialog, so the
 * next showDialog(1) rebuilds it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class OthersLoginDismissListener implements DialogInterface.OnClickListener
{
    final OthersLogin login;

    OthersLoginDismissListener(OthersLogin login)
    {
        this.login = login;
    }

    public void onClick(DialogInterface dialog, int arg1)
    {
        login.removeDialog(1);
    }
}
