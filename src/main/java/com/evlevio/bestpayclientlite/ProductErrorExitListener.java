/*
 * Only button of the product mismatch dialog raised after a 1002 reply: closes the dialog, sets
 * result code 5 with an empty Intent, and finishes the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class ProductErrorExitListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;

    ProductErrorExitListener(PaymentActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent data = new Intent();
        handler.activity.setResult(5, data);
        handler.activity.finish();

    }
}
