/*
 * Turns reply messages posted to a payment activity's handler into UI actions: closing the
 * activity with a result, showing an error dialog, or asking the user to confirm. Every message
 * first goes through the superclass handler. Only codes 1004, 1005 and 1019 are then acted on
 * here. Each branch reads its reply fields, chiefly "ERRORCODE", from the message's Bundle.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.RequestSender;

import java.util.HashMap;

final class PayActivityHandler extends ApkInstallHandler {
    /**
     * The activity whose progress indicator, dialogs and result this handler drives. It is kept
     * apart from the owner passed to the superclass.
     */
    final PayActivityImpl activity;

    PayActivityHandler(PayActivityImpl activity, ActivityImpl owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data;
        // Superclass handling runs for every message, including codes this switch then ignores.
        super.handleMessage(msg);
        switch(msg.what) {
            case 1004: 
            // Codes 1004 and 1005 share one path. The whole reply Bundle is copied into the result
            // Intent, so the caller receives every reply field whatever the outcome.
            case 1005: {
                System.out.println("收到请求了");
                this.activity.dismissProgress();
                Intent intent = new Intent();
                data = msg.getData();
                intent.putExtras(data);
                String errorCode = data.getString("ERRORCODE");
                // An ERRORCODE of "000000" closes the activity with result code 0 and skips the
                // error-code check below.
                if("000000".equals(errorCode)) {
                    this.activity.setResult(0, intent);
                    this.activity.finish();
                    break;
                }

                // These codes keep the activity open and show the error instead.
                HashMap errorCodes = new HashMap();
                // The map is used only as a set, with each value equal to its key. "090004" is the
                // code PayRequestWorker.parseJsonOrError writes when a reply cannot be parsed.
                errorCodes.put("200022", "200022");
                errorCodes.put(RequestSender.CODE_PARAM_ERROR, RequestSender.CODE_PARAM_ERROR);
                errorCodes.put(RequestSender.CODE_NO_NETWORK, RequestSender.CODE_NO_NETWORK);
                errorCodes.put(RequestSender.CODE_SERVER_ERROR, RequestSender.CODE_SERVER_ERROR);
                errorCodes.put("090004", "090004");
                // A listed code keeps the activity open behind an error dialog. Any other code,
                // including an empty or absent one, falls through to close with result 1.
                if(errorCodes.containsKey(data.getString("ERRORCODE"))) {
                    this.activity.showErrorDialog(data);
                    break;
                }

                // For example, ERRORCODE "123456" is neither "000000" nor listed, so this path
                // runs setResult(1, intent) and then finish().
                this.activity.setResult(1, intent);
                this.activity.finish();
                break;
            }
            // For 1019, "000000" with READY "1" opens a confirmation dialog built from string
            // resources. "000000" with any other READY shows the TIPS text. Any other code shows
            // the error dialog, and the activity stays open in all three cases.
            case 1019: {
                this.activity.dismissProgress();
                data = msg.getData();
                if("000000".equals(data.getString("ERRORCODE"))) {
                    if("1".equals(data.getString("READY"))) {
                        // Both listeners receive this handler, not the activity.
                        this.activity.showConfirmDialog(this.activity.getString(R.string.lite_pay_tel_11888Msg), this.activity.getString(R.string.lite_pay_dialog_note), this.activity.getString(R.string.lite_pay_dialog_ok), this.activity.getString(R.string.lite_pay_dialog_cancel), new CallListener(this), new DismissListener(this));
                        break;
                    }

                    this.activity.showMessage(data.getString("TIPS"));
                    break;
                }

                this.activity.showErrorDialog(data);
                break;
            }
        }
    }
}
