/*
 * Dialog button handler that closes the dialog and ends the PaymentActivityV2 with result code 6,
 * passing an empty Intent as the result data.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class Result6CloseListener implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentActivityV2 owner;
    
    Result6CloseListener(PaymentActivityV2 owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.setResult(6, new Intent());
        owner.finish();
    }
}
