package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.InstallResultHandler;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import java.util.HashMap;

/**
 * Turns network results for PaymentActivityV2 into dialogs and next requests. Cases with no
 * matching what only get the base handling.
 */
final class PaymentHandler3 extends InstallResultHandler {

    final PaymentActivityV2 activity5;

    PaymentHandler3(PaymentActivityV2 activity, ActivityImpl activityImpl) {
        super(activityImpl);
        this.activity5 = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The base handler runs first for every message, including the cases handled below.
        super.handleMessage(msg);

        switch (msg.what) {

            case 1002: {
                Bundle bundle = msg.getData();
                this.activity5.dismissProgress();

                String errorCode = bundle.getString("ERRORCODE");
                // Success stores the BALANCE and CREDIT values (in fen) and marks the account as
                // opened.
                if ("000000".equals(errorCode)) {
                    this.activity5.app
                            .setStatus(Util.StringToInt(bundle.getString("BALANCE")));
                    this.activity5.app.setRetryCount(Util.StringToInt(bundle
                            .getString("CREDIT")));
                    this.activity5.accountOpened = true;
                } else if ("008102".equals(errorCode)
                        || BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
                        || "090004".equals(errorCode)) {
                    // Network-class codes, 008102 and 090004 offer a retry of the balance query.
                    // Cancel finishes with result 2.
                    String message = this.activity5.getString(R.string.lite_pay_querybalance_error)
                            + msg.getData().getString("ERRORMSG");
                    String title = this.activity5.getString(R.string.lite_pay_dialog_note);
                    String okLabel = this.activity5.getString(R.string.lite_pay_dialog_retry);
                    String cancelLabel = this.activity5.getString(R.string.lite_pay_dialog_cancel);
                    this.activity5.showConfirm(message, title, okLabel, cancelLabel,
                            new RetryBalanceClickListener(this),
                            new CancelExitClickListener(this));
                    this.activity5.accountOpened = false;
                } else {
                    // Any other code shows the server's message and leaves accountOpened false.
                    this.activity5.showErrorMessage(msg.getData());
                    this.activity5.accountOpened = false;
                }
                // This check runs after every result code. A product number mismatch adds the
                // product-error alert, whose button finishes with result 5.
                if (!this.activity5.orderInfo.getProductNo().equals(this.activity5.app.getProductNo())) {
                    this.activity5.showAlert(this.activity5.getString(R.string.lite_pay_product_error),
                            new ProductErrorClickListener(this));
                    return;
                }
                break;
            }

            case 1020: {
                // Ignored until loginFlag is set.
                if (!activity5.loginFlag) {
                    return;
                }
                RequestBuilder.sendDeviceInfo(activity5);
                break;
            }
            case 1023: {
                Bundle bundle = msg.getData();
                String errorCode = bundle.getString("ERRORCODE");
                // On success the session values from the reply are stored on the app before the
                // update check decides the next step.
                if ("000000".equals(errorCode)) {
                    activity5.app.setProductNo(bundle.getString("PRODUCTNO"));
                    activity5.app.setLocation(bundle.getString("LOCATION"));
                    activity5.app.setKeyMod(bundle.getString("KEYMOD"));
                    activity5.app.setKid(bundle.getString("KID"));
                    activity5.app.setLoginToken(bundle.getString("LOGINTOKEN"));
                    activity5.app.setPublicKey(bundle.getString("PUBLICEKEY"));
                    activity5.app.setSessionKey(bundle.getString("SESSIONKEY"));
                    // set update message
                    String message = activity5.getString(R.string.lite_pay_checkupdate);
                    boolean mustUpdate = Util.compareVersion(activity5,
                            bundle.getString("VERSION"));
                    // forced upgrade: not optional and always offered
                    if ("1".equals(bundle.getString("FORCEUPGRADE"))) {
                        bundle.putString("ISOPTIONAL", "0");
                        mustUpdate = true;
                    }
                    // if need update
                    if (mustUpdate) {
                        this.activity5.dismissProgress();
                        String isOptional = bundle.getString("ISOPTIONAL");
                        String updateMsg;
                        // ISOPTIONAL "0" selects the mandatory-update text. Any other value, a
                        // missing one included, uses the plain update prompt.
                        if ("0".equals(isOptional)) {
                            updateMsg = activity5.getString(R.string.lite_pay_checkupdate_2);
                        } else {
                            updateMsg = message;
                        }
                        String url = bundle.getString("URL");
                        // Confirm downloads from URL. Cancel exits for "0" and otherwise continues
                        // with the account query.
                        this.activity5.showConfirm(updateMsg, "提示",
                                this.activity5.getString(R.string.lite_pay_checkupdate_confirm),
                                this.activity5.getString(R.string.lite_pay_dialog_cancel),
                                new UpgradeDownloadClickListener(this, url),
                                new UpgradeOptionalClickListener(this, isOptional));
                    } else {
                        // No update is needed, so the flow goes on to the account query with the
                        // progress still shown.
                        RequestBuilder.sendBalanceQuery(activity5);
                    }
                    break;
                } else if (BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
                        || "090004".equals(errorCode)) {
                    // Network-class errors offer a retry that resends login token info. Cancel
                    // finishes with result 2.
                    this.activity5.dismissProgress();
                    String message = this.activity5.getString(R.string.lite_pay_login_error)
                            + msg.getData().getString("ERRORMSG");
                    String title = this.activity5.getString(R.string.lite_pay_dialog_note);
                    String retryText = this.activity5.getString(R.string.lite_pay_dialog_retry);
                    String cancelText = this.activity5.getString(R.string.lite_pay_dialog_cancel);

                    this.activity5.showConfirm(message, title, retryText,
                            cancelText, new RetryPaymentClickListener(this), new ExitOnLoginErrorClickListener(this));
                    activity5.accountOpened = false;
                } else if ("010046".equals(errorCode)) {
                    // 010046 hands over to SMS login with request code 4.
                    this.activity5.dismissProgress();
                    Intent intent = new Intent(this.activity5, SmsLoginActivity.class);
                    this.activity5.startActivityForResult(intent, 4);
                } else {
                    // Other codes show the message with the code in brackets, so "x" with "123"
                    // reads "x(123)". Dismissing finishes with result 2.
                    this.activity5.showAlert((new StringBuilder())
                            .append(msg.getData().getString("ERRORMSG")).append("(")
                            .append(msg.getData().getString("ERRORCODE")).append(")")
                            .toString(), new ExitWithMessageClickListener(this));
                }
                break;
            }
            case 1009: {
                int errorCode = msg.arg1;
                // arg1 8 continues with login token info. Any other arg1 is shown before the
                // message and becomes the result code, so 3 with "fail" shows "3fail" and finishes
                // with 3.
                if (msg.arg1 == 8) {
                    RequestBuilder.sendUserInfoQuery(activity5);
                } else {
                    activity5.dismissProgress();
                    String errorMsg = msg.getData().getString("message");
                    activity5.showAlert("" + msg.arg1 + errorMsg,
                            new ExitWithCodeClickListener(this, errorCode));
                }
                break;
            }
            case 1022: {
                // exitFlag lets the 1007 request go out at most once. Later 1022 messages are
                // ignored.
                if (!activity5.exitFlag) {
                    HashMap parameters = new HashMap();
                    parameters.put("order", activity5.orderInfo);
                    RequestDispatcher.enqueue(new RequestContext(
                            1007, activity5, parameters));
                    activity5.exitFlag = true;
                }
                break;
            }
        }
    }
}
