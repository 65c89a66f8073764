/*
 * Adds handling for payment and readiness replies to the install handler. Each message first runs
 * the parent's handling, then switches on its code. Codes 1004 and 1005 close the screen with
 * result 0 on success code 000000 or result 1 for most failures, while listed failures keep the
 * screen open with an error shown. Code 1019 offers a hotline call, shows a tip, or shows an
 * error.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.util.HashMap;

final class PayResultHandler extends InstallResultHandler {
    final PayActivityImpl payActivity;

    PayResultHandler(PayActivityImpl payActivity, ActivityImpl activity) {
        super(activity);
        this.payActivity = payActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The parent acts only on 1015, so this call leaves payment codes for the switch below.
        super.handleMessage(message);
        switch (message.what) {
            case 1004:
            case 1005: { //支付返回消息处理
                System.out.println("收到请求了");
                payActivity.dismissProgress();
                Intent intent = new Intent();
                Bundle bundle = message.getData();
                // Every reply field is copied into the result intent, so the caller receives
                // ERRORCODE and the other values unchanged.
                intent.putExtras(bundle);
                String code = bundle.getString("ERRORCODE");
                if ("000000".equals(code)) { //success
                    payActivity.setResult(0, intent);
                    payActivity.finish();
                } else { //fail
                    // Codes in this set keep the user on the pay screen with an error, so 090004
                    // goes to showErrorMessage, while a code such as 123456 returns result 1 and
                    // finishes.
                    HashMap isCanseePayResult = new HashMap();
                    isCanseePayResult.put("200022", "200022");
                    isCanseePayResult.put(BestPayRequest.ERROR_CODE_REQUEST, BestPayRequest.ERROR_CODE_REQUEST);
                    isCanseePayResult.put(BestPayRequest.ERROR_CODE_NO_NETWORK, BestPayRequest.ERROR_CODE_NO_NETWORK);
                    isCanseePayResult.put(BestPayRequest.ERROR_CODE_RESPONSE, BestPayRequest.ERROR_CODE_RESPONSE);
                    isCanseePayResult.put("090004", "090004");
                    //如果是这些错误则显示错误信息
                    if (!isCanseePayResult.containsKey(bundle.getString("ERRORCODE"))) {
                        payActivity.setResult(1, intent);
                        payActivity.finish();
                    } else {
                        payActivity.showErrorMessage(bundle);
                    }
                }
            }
            break;
            case 1019: {
                payActivity.dismissProgress();
                Bundle bundle = message.getData();
                if ("000000".equals(bundle.getString("ERRORCODE"))) {
                    // READY equal to 1 asks whether to call the hotline: Ok dials through
                    // HotlineCallListener, and Cancel only closes the dialog.
                    if ("1".equals(bundle.getString("READY"))) {
                        payActivity.showConfirm(payActivity.getString(R.string.lite_pay_tel_11888Msg), payActivity.getString(R.string.lite_pay_dialog_note), payActivity.getString(R.string.lite_pay_dialog_ok), payActivity.getString(R.string.lite_pay_dialog_cancel), new HotlineCallListener(this), new CancelDialogListener(this));
                    } else {
                        payActivity.showNote(bundle.getString("TIPS"));
                    }
                } else {
                    payActivity.showErrorMessage(bundle);
                }
            }
            break;
        }
    }
}
