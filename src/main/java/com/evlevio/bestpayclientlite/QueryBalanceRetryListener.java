/*
 * Retry button for a failed balance query. It closes the dialog, shows the balance waiting
 * progress, then sends the balance query again for the PaymentHandler's activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

/**
 * 重新查询余额
 *
 */
final class QueryBalanceRetryListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentHandler owner;
    
    QueryBalanceRetryListener(PaymentHandler owner) {
        
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Progress is shown before the request is sent, so it covers the whole wait.
        owner.activity.showProgress(owner.activity
                .getString(R.string.lite_pay_querybalance_waiting));
        RequestBuilder.sendBalanceQuery(owner.activity);
    }
}
