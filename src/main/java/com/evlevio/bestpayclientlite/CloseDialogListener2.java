/*
 * Dialog button handler for the login screen that only discards dialog 2, so a later showDialog(2)
 * builds it afresh.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class CloseDialogListener2 implements android.content.DialogInterface.OnClickListener
{
    final TelecomLogin login;
    
    CloseDialogListener2(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭对话框

        login.removeDialog(2);
    }

};
