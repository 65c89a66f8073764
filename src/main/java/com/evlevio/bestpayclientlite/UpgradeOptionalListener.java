/*
 * Cancel button of the upgrade prompt, holding the ISOPTIONAL value, which PaymentHandler forces
 * to 0 when FORCEUPGRADE is 1. With "0" it finishes the activity with result 2. Any other value,
 * null included since the literal is compared first, shows the waiting progress and continues with
 * the balance query as if no update were offered.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

/**
 * 不升级点击
 * 
 *
 */
final class UpgradeOptionalListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentHandler owner;
    /**
     * 是否可选升级
     */
    private final String optional;
    
    UpgradeOptionalListener(PaymentHandler owner, String optional) {
        
        this.owner = owner;
        this.optional = optional;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if ("0".equals(optional)) {
            dialog.dismiss();
            owner.activity.setResult(2);
            owner.activity.finish();
        } else {
            dialog.dismiss();
            owner.activity.showProgress(owner.activity.getString(R.string.lite_pay_querybalance_waiting));
            RequestBuilder.sendBalanceQuery(owner.activity);
        }
    }
}
