/*
 * Dialog button handler that only closes the clicked dialog and leaves the owning
 * PaymentActivityV2 open, so the screen stays where it was.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 控制弹出对话框
 *
 */
final class ActivityDismissListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentActivityV2 owner;
    
    ActivityDismissListener(PaymentActivityV2 owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
