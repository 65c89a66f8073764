/*
 * Dialog button handler that finishes the activity with whatever result code it was built with;
 * for example, 4 gives setResult(4). No Intent is passed, so the caller's result data is null.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class ResultCodeCloseListener implements
        android.content.DialogInterface.OnClickListener {

    /**
     * 结果码
     */
    private final int resultCode;
    final PaymentActivityV2 owner;
    
    ResultCodeCloseListener(PaymentActivityV2 owner, int resultCode) {
        
        this.owner = owner;
        this.resultCode = resultCode;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        owner.setResult(resultCode);
        owner.finish();
    }
}
