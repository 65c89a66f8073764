/*
 * Handles the reply to a bank payment request for WapBankActivity on the UI thread. Every message
 * first goes through ApkInstallHandler and closes the activity's progress indicator, but only what
 * 1006 is acted on. On ERRORCODE 000000 with a non-empty BANKURL, it opens WapPayConfirmActivity
 * with request code 1. Any other code shows the activity's error dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;

final class WapBankHandler extends ApkInstallHandler {

    final WapBankActivity activity;

    WapBankHandler(final WapBankActivity paramWapBankActivity, final ActivityImpl paramActivityImpl) {
        super(paramActivityImpl);
        this.activity = paramWapBankActivity;
    }

    @Override
    public final void handleMessage(final Message paramMessage) {
        super.handleMessage(paramMessage);
        activity.dismissProgress();
        switch (paramMessage.what) {
            case 1006:
                if ("000000".equals(paramMessage.getData().getString("ERRORCODE"))) { // 请求成功处理
                    if ((paramMessage.getData().getString("BANKURL") != null)
                            && !"".equals(paramMessage.getData().get("BANKURL"))) {
                        final Intent i = new Intent(activity, WapPayConfirmActivity.class);
                        // The message data is copied into a new Bundle before the order and the
                        // type "bank" are added, so the message's own Bundle is left as it was.
                        final Bundle bd = new Bundle(paramMessage.getData());
                        bd.putSerializable("order", activity.orderInfo);
                        bd.putString("type", "bank");
                        i.putExtras(bd);
                        activity.startActivityForResult(i, 1);

                    }
                } else {
                    activity.showErrorDialog(paramMessage.getData());
                }
                break;
            default:
                break;
        }
    }
}
