/*
 * Stand-in for the UnionPay plug-in launcher, outside code that can't be had: it starts
 * the UnionPay payment screen with the order's transaction number and mode. The result comes back as
 * the broadcast com.unionpay.uppay.payResult (extra PayResult: success, fail or cancel).
 */
package com.plugin;

import android.app.Activity;
import android.content.Intent;

public final class PluginPayLauncher {

    public static void startPay(Activity activity, String tn, String mode) {
        Intent intent = new Intent();
        intent.setClassName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }
}
