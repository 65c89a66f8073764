/*
 * Handles a click by dismissing the dialog and finishing PaymentActivity_bk_oldlogin with the
 * result code fixed at construction and no result Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentFinishWithCodeListener implements DialogInterface.OnClickListener
{
    final PaymentActivity_bk_oldlogin activity;
    /**
     * Set once in the constructor, so every click reports this same code.
     */
    private final int resultCode;
    
    PaymentFinishWithCodeListener(PaymentActivity_bk_oldlogin activity, int resultCode)
    {
        this.activity = activity;
        this.resultCode = resultCode;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.setResult(this.resultCode);
        this.activity.finish();
    }
}
