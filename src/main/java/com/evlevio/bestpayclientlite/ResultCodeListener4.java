/*
 * Closes an alert and finishes the PaymentHandler's activity with the stored result code and an
 * empty Intent. PaymentHandler builds it from message arg1 in its 1009 branch, so the caller
 * receives that same code.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 返回结果处理
 * 
 *
 */
final class ResultCodeListener4 implements
        android.content.DialogInterface.OnClickListener {
    
    final PaymentHandler owner;
    /**
     * 结果码
     */
    private final int resultCode;
    
    ResultCodeListener4(PaymentHandler owner, int resultCode) {
        
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        owner.activity.setResult(resultCode, new Intent());
        owner.activity.finish();
    }
}
