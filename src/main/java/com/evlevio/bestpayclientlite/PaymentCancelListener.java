/*
 * Button handler with the same effect as the back handler: dismiss the dialog, then end the
 * payment activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 支付界面返回
 * 
 *
 */
final class PaymentCancelListener implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentActivityV2 owner;
    
    PaymentCancelListener(PaymentActivityV2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // The result must be set before finish() for the caller to receive it.
        owner.setResult(2, new Intent());
        owner.finish();
    }
}
