/*
 * Confirm button of the upgrade prompt. It closes the dialog and passes the server-supplied
 * download URL to the activity's checkUpdate with the tag "bestpay"; no balance query is sent from
 * here.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 升级点击按钮
 *
 */
final class UpgradeUrlListener implements
        android.content.DialogInterface.OnClickListener {

    final PaymentHandler owner;
    /**
     * 升级地址
     */
    private final String url;
    
    UpgradeUrlListener(PaymentHandler owner, String url) {
        
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {

        dialog.dismiss();
        owner.activity.checkUpdate(url, "bestpay");
    }
}
