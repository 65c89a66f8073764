/*
 * Retry button of the 1023 retry dialog in PaymentActivityHandler: closes the dialog, shows the
 * start_payment progress text, and sends the user info query again through RequestBuilder.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class RetryPaymentListener3 implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;

    RetryPaymentListener3(PaymentActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.showProgress(handler.activity.getString(R.string.start_payment));
        RequestBuilder.sendUserInfoQuery(handler.activity);
    }
}
