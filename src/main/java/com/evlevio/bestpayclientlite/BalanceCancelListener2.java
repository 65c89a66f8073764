/*
 * Cancel button handler for the balance-query error dialog. It closes the dialog, then ends the
 * payment screen held by the PaymentHandler with result code 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 查询余额取消点击事件
 * 
 *
 */
final class BalanceCancelListener2 implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentHandler owner;
    
    BalanceCancelListener2(PaymentHandler owner) {
        
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        dialog.dismiss();
        // setResult(int) is called before finish and passes no Intent, so the caller sees code 2
        // with null data.
        owner.activity.setResult(2);
        owner.activity.finish();
    }
}
