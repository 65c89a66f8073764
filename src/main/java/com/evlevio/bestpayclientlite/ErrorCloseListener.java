/*
 * Button handler for the alert that PaymentHandler shows for unrecognised login error codes. It
 * closes the dialog and finishes the payment activity with result code 2 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 关闭支付界面
 * 
 * 
 */
final class ErrorCloseListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentHandler owner;

    ErrorCloseListener(PaymentHandler owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.setResult(2, new Intent());
        owner.activity.finish();
    }
}
