/*
 * Button handler that closes the dialog and leaves the owning payment activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 支付界面返回
 * 
 *
 */
final class PaymentBackListener implements DialogInterface.OnClickListener {

    final PaymentActivityV2 owner;
    
    PaymentBackListener(PaymentActivityV2 owner) {
        
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Code 2 and an empty Intent are set before finish() so the caller receives them.
        owner.setResult(2, new Intent());
        owner.finish();
    }
}
