/*
 * Button handler that only closes the dialog and leaves the payment activity open.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 支付弹出对话框消失
 * 
 *
 */
final class PaymentDismissListener implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentActivityV2 owner;
    
    PaymentDismissListener(PaymentActivityV2 owner) {
        
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No result is set and finish() is not called, so the owning activity keeps running.
        dialog.dismiss();
    }
}
