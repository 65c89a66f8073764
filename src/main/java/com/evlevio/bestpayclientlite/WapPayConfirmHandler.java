/*
 * Handles the reply to a payment confirmation for WapPayConfirmActivity. Each message goes through
 * ApkInstallHandler and closes the progress indicator; only what 1012 is acted on. Success sets
 * result 0 with the message data and marks isRepay. Failure sets result 2 with the data and shows
 * the error dialog unless isRepay is already set.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;

final class WapPayConfirmHandler extends ApkInstallHandler {

    final WapPayConfirmActivity activity;

    WapPayConfirmHandler(final WapPayConfirmActivity paramWapPayConfirmActivity, final ActivityImpl paramActivityImpl) {
        super(paramActivityImpl);
        this.activity = paramWapPayConfirmActivity;
    }

    @Override
    public final void handleMessage(final Message paramMessage) {
        super.handleMessage(paramMessage);
        activity.dismissProgress();
        switch (paramMessage.what) {
            case 1012:
                if ("000000".equals(paramMessage.getData().getString("ERRORCODE"))) {
                    activity.setResult(0, new Intent().putExtras(paramMessage.getData()));
                    activity.isRepay = true;
                } else {
                    activity.setResult(2, new Intent().putExtras(paramMessage.getData()));
                    if (!activity.isRepay) {
                        activity.showErrorDialog(paramMessage.getData());
                    }
                }
                // The activity finishes whenever isRepay is set, so after one success a later
                // failure finishes with result 2 instead of showing a dialog.
                if (activity.isRepay) {
                    activity.finish();
                }
                break;

            default:
                break;
        }
    }
}
