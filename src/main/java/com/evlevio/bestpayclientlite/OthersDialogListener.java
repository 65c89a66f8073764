/*
 * Closes dialog 1 of the given other-network login screen when any of its buttons is pressed.
 * removeDialog discards it so the next showDialog builds it afresh.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 异网登录页面
 */
final class OthersDialogListener implements DialogInterface.OnClickListener {

    OthersDialogListener(final OthersLogin activity) {
        this.activity = activity;
    }
    
    /** 按钮点击事件处理 */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    	activity.removeDialog(1);
    }
    
    final OthersLogin activity;
}
