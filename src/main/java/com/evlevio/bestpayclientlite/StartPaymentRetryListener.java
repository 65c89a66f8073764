/*
 * Retry button for the login error dialog. It closes the dialog, shows the start-payment progress
 * and sends the user info query, the same query PaymentHandler sends when message 1009 carries
 * code 8.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

/**
 * 重新进行登录请求
 * 
 *
 */
final class StartPaymentRetryListener implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentHandler owner;
    
    StartPaymentRetryListener(PaymentHandler owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.showProgress(owner.activity.getString(R.string.start_payment));
        RequestBuilder.sendUserInfoQuery(owner.activity);
    }
}
