/*
 * Cancel button handler for the retryable login-error dialog. It closes the dialog and ends the
 * PaymentHandler's activity with result code 2 and no result Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 登录异常，关闭
 * 
 *
 */
final class LoginFailCloseListener implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentHandler owner;
    
    LoginFailCloseListener(PaymentHandler owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.setResult(2);
        owner.activity.finish();
    }
}
