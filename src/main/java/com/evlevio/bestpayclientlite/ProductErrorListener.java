/*
 * Button handler for the product-mismatch alert. It closes the dialog and finishes the payment
 * activity with result code 5 and an empty Intent, distinct from the cancel paths' code 2.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录校验，商品编码异常，关闭
 *
 */
final class ProductErrorListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentHandler owner;
    
    ProductErrorListener(PaymentHandler owner) {
        
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.setResult(5, new Intent());
        owner.activity.finish();
    }
}
