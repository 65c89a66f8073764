/*
 * Handles the result messages of PaymentActivityV2's login-and-pay sequence, after the
 * InstallResultHandler base has handled each one. Message 1023 is the login reply: on success it
 * saves the session fields, then either offers an upgrade or sends a balance query. Message 1002
 * is the balance reply and records whether the account is open. Message 1009 moves on to a
 * user-info query when arg1 is 8, 1020 sends device info once logged in, and 1022 queues request
 * 1007 with the order once. Failures open dialogs whose listeners either retry a request or finish
 * the activity with a result code.
 */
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

final class PaymentHandler3 extends InstallResultHandler {

    final PaymentActivityV2 activity;

    PaymentHandler3(PaymentActivityV2 activity, ActivityImpl activityImpl) {
        super(activityImpl);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 1002: {
                Bundle bundle = msg.getData();
                // The progress dialog is closed before any branch runs, since every branch either
                // ends the wait or opens its own dialog.
                this.activity.dismissProgress();

                String errorCode = bundle.getString("ERRORCODE");
                // Success stores the BALANCE and CREDIT values (in fen) and marks the account as
                // opened.
                if ("000000".equals(errorCode)) {
                    this.activity.app
                            .setStatus(Util.StringToInt(bundle.getString("BALANCE")));
                    this.activity.app.setRetryCount(Util.StringToInt(bundle
                            .getString("CREDIT")));
                    this.activity.accountOpened = true;
                } else if ("008102".equals(errorCode)
                        || BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
                        || "090004".equals(errorCode)) {
                    // Request, no-network and response failures, plus 008102 and 090004, get a
                    // confirm with the server's ERRORMSG appended. Its retry resends the balance
                    // query and its cancel finishes with result 2.
                    String message = this.activity.getString(R.string.lite_pay_querybalance_error)
                            + msg.getData().getString("ERRORMSG");
                    String title = this.activity.getString(R.string.lite_pay_dialog_note);
                    String okLabel = this.activity.getString(R.string.lite_pay_dialog_retry);
                    String cancelLabel = this.activity.getString(R.string.lite_pay_dialog_cancel);
                    this.activity.showConfirm(message, title, okLabel, cancelLabel,
                            new RetryBalanceClickListener(this),
                            new CancelExitClickListener(this));
                    this.activity.accountOpened = false;
                } else {
                    // Any other code goes to the activity's own error display.
                    this.activity.showErrorMessage(msg.getData());
                    this.activity.accountOpened = false;
                }
                // This product check runs after every balance outcome. If the order's product
                // number differs from the one saved at login, an alert is shown whose button
                // finishes with result 5. orderInfo.getProductNo() must not be null here, because
                // equals is called on it.
                if (!this.activity.orderInfo.getProductNo().equals(this.activity.app.getProductNo())) {
                    this.activity.showAlert(this.activity.getString(R.string.lite_pay_product_error),
                            new ProductErrorClickListener(this));
                    return;
                }
                break;
            }

            case 1020: {
                // Device info is sent only once a login has set loginFlag; before that the message
                // is dropped.
                if (!activity.loginFlag) {
                    return;
                }
                RequestBuilder.sendDeviceInfo(activity);
                break;
            }
            case 1023: {
                Bundle bundle = msg.getData();
                String errorCode = bundle.getString("ERRORCODE");
                // On success the login reply's session values go into the app object before either
                // follow-up below runs.
                if ("000000".equals(errorCode)) {
                    activity.app.setProductNo(bundle.getString("PRODUCTNO"));
                    activity.app.setLocation(bundle.getString("LOCATION"));
                    activity.app.setKeyMod(bundle.getString("KEYMOD"));
                    activity.app.setKid(bundle.getString("KID"));
                    activity.app.setLoginToken(bundle.getString("LOGINTOKEN"));
                    activity.app.setPublicKey(bundle.getString("PUBLICEKEY"));
                    activity.app.setSessionKey(bundle.getString("SESSIONKEY"));
                    // set update message
                    String message = activity.getString(R.string.lite_pay_checkupdate);
                    // compareVersion uses the server's VERSION to decide whether an update is
                    // needed. FORCEUPGRADE "1" overrides that and writes ISOPTIONAL "0" into the
                    // bundle, so the cancel listener below exits instead of continuing.
                    boolean mustUpdate = Util.compareVersion(activity,
                            bundle.getString("VERSION"));
                    // forced upgrade: not optional and always offered
                    if ("1".equals(bundle.getString("FORCEUPGRADE"))) {
                        bundle.putString("ISOPTIONAL", "0");
                        mustUpdate = true;
                    }
                    // if need update
                    if (mustUpdate) {
                        this.activity.dismissProgress();
                        // ISOPTIONAL "0" selects the mandatory wording. Any other value, null
                        // included, keeps the optional text and lets cancel go on to the balance
                        // query.
                        String isOptional = bundle.getString("ISOPTIONAL");
                        String updateMsg;
                        if ("0".equals(isOptional)) {
                            updateMsg = activity.getString(R.string.lite_pay_checkupdate_2);
                        } else {
                            updateMsg = message;
                        }
                        String url = bundle.getString("URL");
                        this.activity.showConfirm(updateMsg, "提示",
                                this.activity.getString(R.string.lite_pay_checkupdate_confirm),
                                this.activity.getString(R.string.lite_pay_dialog_cancel),
                                new UpgradeDownloadClickListener(this, url),
                                new UpgradeOptionalClickListener(this, isOptional));
                    } else {
                        RequestBuilder.sendBalanceQuery(activity);
                    }
                    break;
                } else if (BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
                        || BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
                        || "090004".equals(errorCode)) {
                    // Network-type failures and 090004 offer retry, which restarts from the
                    // user-info query, or cancel, which finishes with result 2.
                    this.activity.dismissProgress();
                    String message = this.activity.getString(R.string.lite_pay_login_error)
                            + msg.getData().getString("ERRORMSG");
                    String title = this.activity.getString(R.string.lite_pay_dialog_note);
                    String retryText = this.activity.getString(R.string.lite_pay_dialog_retry);
                    String cancelText = this.activity.getString(R.string.lite_pay_dialog_cancel);

                    this.activity.showConfirm(message, title, retryText,
                            cancelText, new RetryPaymentClickListener(this), new ExitOnLoginErrorClickListener(this));
                    activity.accountOpened = false;
                } else if ("010046".equals(errorCode)) {
                    // Code 010046 hands off to SmsLoginActivity with request code 4, and the
                    // outcome arrives in the activity's onActivityResult.
                    this.activity.dismissProgress();
                    Intent intent = new Intent(this.activity, SmsLoginActivity.class);
                    this.activity.startActivityForResult(intent, 4);
                } else {
                    // Any other code shows the text as ERRORMSG(ERRORCODE), so message "fail" with
                    // code 123456 displays "fail(123456)". The alert's button then finishes with
                    // result 2.
                    this.activity.showAlert((new StringBuilder())
                            .append(msg.getData().getString("ERRORMSG")).append("(")
                            .append(msg.getData().getString("ERRORCODE")).append(")")
                            .toString(), new ExitWithMessageClickListener(this));
                }
                break;
            }
            case 1009: {
                int errorCode = msg.arg1;
                // arg1 of 8 continues with a user-info query. Any other value is shown as the
                // number followed by the bundle's message and becomes the exit result code: arg1 3
                // with "x" shows "3x" and finishes with 3.
                if (msg.arg1 == 8) {
                    RequestBuilder.sendUserInfoQuery(activity);
                } else {
                    activity.dismissProgress();
                    String errorMsg = msg.getData().getString("message");
                    activity.showAlert("" + msg.arg1 + errorMsg,
                            new ExitWithCodeClickListener(this, errorCode));
                }
                break;
            }
            case 1022: {
                // exitFlag makes this one-shot: the first 1022 queues request 1007 with the order
                // info and sets the flag, and later ones do nothing.
                if (!activity.exitFlag) {
                    HashMap parameters = new HashMap();
                    parameters.put("order", activity.orderInfo);
                    RequestDispatcher.enqueue(new RequestContext(
                            1007, activity, parameters));
                    activity.exitFlag = true;
                }
                break;
            }
        }
    }
}
