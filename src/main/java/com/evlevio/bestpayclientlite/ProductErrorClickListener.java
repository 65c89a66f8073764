/*
 * Button of the product-mismatch alert raised in PaymentHandler3's balance handling: it dismisses
 * the alert and finishes the payment activity with result code 5 and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ProductErrorClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;

    ProductErrorClickListener(PaymentHandler3 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        handler.activity.setResult(5, new Intent());
        handler.activity.finish();
    }
}
