/*
 * Cancel button of the upgrade prompt; what it does depends on the ISOPTIONAL value captured at
 * construction.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class UpgradeOptionalClickListener implements DialogInterface.OnClickListener {

    final PaymentHandler3 handler;
    private final String option;

    UpgradeOptionalClickListener(PaymentHandler3 handler, String option) {
        this.handler = handler;
        this.option = option;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A mandatory upgrade ("0") finishes with result 2, so it cannot be skipped. Any other
        // value, null included, skips the upgrade and continues with the balance query under a
        // progress dialog.
        if ("0".equals(option)) {
            dialog.dismiss();

            handler.activity.setResult(2);
            handler.activity.finish();
        } else {
            dialog.dismiss();

            handler.activity.showProgress(handler.activity.getString(R.string
                    .lite_pay_querybalance_waiting));
            RequestBuilder.sendBalanceQuery(handler.activity);
        }
    }
}
