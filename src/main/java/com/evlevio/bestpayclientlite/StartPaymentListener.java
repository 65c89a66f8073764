package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.SignCheckTask;

/**
 * Button handler that dismisses the dialog and shows a progress message from
 * R.string.start_payment.
 */
final class StartPaymentListener implements DialogInterface.OnClickListener {
    final PaymentMessageHandler holder;

    StartPaymentListener(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.activity.showProgress(holder.activity.getString(R.string.start_payment));

        // SignCheckTask runs on a new thread so its work stays off the UI thread. It gets the
        // activity, handler3 and the current order.
        new Thread(new SignCheckTask(holder.activity, holder.activity.handler3, 
                holder.activity.order)).start();
    }
}
