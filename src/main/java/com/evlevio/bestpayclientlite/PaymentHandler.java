/*
 * Routes worker replies for the payment screen by message code, after the parent ApkInstallHandler
 * has seen each message. 1022 queues the order request once, 1023 handles the login reply, 1020
 * sends device info, 1002 handles the balance reply, and 1009 handles a result code. A successful
 * login copies the session keys into appContext, then either prompts an upgrade or queries the
 * balance. Errors open confirm or alert dialogs whose listener classes hold this handler and reach
 * the activity through it. Shared state lives on PaymentActivityV2: loggedIn, isLogin, updating,
 * orderInfo and appContext.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.HashMap;

/**
 * 消息处理器
 * 
 *
 */
final class PaymentHandler extends ApkInstallHandler {

    /**
     * 外部类对象
     */
    final PaymentActivityV2 activity;

    /**
     * 消息处理器
     * 
     * @param activity
     *            外部类对象引用
     * @param implActivity
     *            实现类对象引用
     */
    PaymentHandler(PaymentActivityV2 activity, ActivityImpl implActivity) {

        // The implementation object goes to ApkInstallHandler, while the activity reference is
        // what the dialog listeners reach through owner.activity.
        super(implActivity);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        // The parent handles every message first, so codes not listed in this switch are handled
        // only there.
        super.handleMessage(msg);

        switch (msg.what) {
        case 1022:
            // loggedIn makes this step run once: the first 1022 queues the order request and sets
            // the flag, and later 1022 messages return early.
            if (activity.loggedIn) {
                return;
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("order", activity.orderInfo);
            // Service request 1007 carries the order under the key "order" and is queued on the
            // worker rather than sent here.
            PayRequestWorker.enqueue(new ServiceRequest(
                    1007, activity, params));

            activity.loggedIn = true;
            break;
        case 1023:
            Bundle data = msg.getData();
            String errorCode = data.getString("ERRORCODE");
            // On success all seven session values are copied into appContext before the version
            // check, so they are in place whichever branch follows.
            if ("000000".equals(errorCode)) {

                activity.appContext.setProductNo(data.getString("PRODUCTNO"));
                activity.appContext.setLocation(data.getString("LOCATION"));
                activity.appContext.setKeyMod(data.getString("KEYMOD"));
                activity.appContext.setKid(data.getString("KID"));
                activity.appContext.setLoginToken(data.getString("LOGINTOKEN"));
                activity.appContext.setPublicKey(data.getString("PUBLICEKEY"));
                activity.appContext
                        .setSessionKey(data.getString("SESSIONKEY"));

                String updateTitle = activity
                        .getString(R.string.lite_pay_checkupdate);

                // checkVersion decides from the server VERSION whether an update is offered.
                // FORCEUPGRADE 1 overrides that result and rewrites ISOPTIONAL to 0, so a forced
                // upgrade shows the second title and its cancel button closes the screen with
                // result 2.
                boolean isUpdateValid = RequestUtil.checkVersion(activity,
                        data.getString("VERSION"));
                // 是否锁定
                String lockCode = data.getString("FORCEUPGRADE");
                if ("1".equals(lockCode)) {
                    data.putString("ISOPTIONAL", "0");
                    isUpdateValid = true;
                }

                if (isUpdateValid) {
                    // 有更新版本，提示升级
                    activity.dismissProgress();

                    // 是否可选
                    String isOptional = data.getString("ISOPTIONAL");
                    if ("0".equals(isOptional)) {
                        updateTitle = activity
                                .getString(R.string.lite_pay_checkupdate_2);
                    }

                    // 下载地址
                    String url = data.getString("URL");

                    // Confirm passes the download URL to UpgradeUrlListener. Cancel goes to
                    // UpgradeOptionalListener, which finishes the screen or moves on to the
                    // balance query, depending on ISOPTIONAL.
                    activity
                            .showConfirmDialog(
                                    updateTitle,
                                    "\u63d0\u793a",
                                    activity
                                            .getString(R.string.lite_pay_checkupdate_confirm),
                                    activity
                                            .getString(R.string.lite_pay_dialog_cancel),
                                    new UpgradeUrlListener(this, url),
                                    new UpgradeOptionalListener(this, isOptional));
                } else {
                    // 已获取最新版本，查询余额
                    RequestBuilder.sendBalanceQuery(activity);
                }

            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "090004"
                            .equals(errorCode)) {
                // Parameter, network and server errors and 090004 count as retryable: retry sends
                // the user info query again, cancel finishes with result 2, and isLogin is
                // cleared.
                activity.dismissProgress();
                activity.showConfirmDialog(
                        activity.getString(R.string.lite_pay_login_error)
                                + msg.getData().getString("ERRORMSG"),
                        activity.getString(R.string.lite_pay_dialog_note),
                        activity.getString(R.string.lite_pay_dialog_retry),
                        activity.getString(R.string.lite_pay_dialog_cancel),
                        new StartPaymentRetryListener(this),
                        new LoginFailCloseListener(this));
                activity.isLogin = false;
            } else if ("010046".equals(errorCode)) {
                // 010046 hands off to SmsLoginActivity under request code 4 instead of showing a
                // dialog.
                activity.dismissProgress();
                Intent i2 = new Intent(activity, SmsLoginActivity.class);
                activity.startActivityForResult(i2,
                        4);
            } else {
                // Any other code shows the server message followed by its code in brackets, for
                // example "M(123456)"; closing the alert finishes the screen with result 2.
                activity.showAlertDialog(msg.getData().getString("ERRORMSG")
                        + "(" + msg.getData().getString("ERRORCODE") + ")",
                        new ErrorCloseListener(this));
            }
            break;
        case 1020:
            // Device info is sent only while the activity's updating flag is set; otherwise 1020
            // does nothing.
            if (activity.updating) {
                RequestBuilder.sendDeviceInfo(activity);
            }
            break;
        case 1002:
            data = msg.getData();
            // The progress indicator is dismissed for every balance reply, before the code is
            // examined.
            activity.dismissProgress();
            errorCode = data.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {
                activity
                        .appContext
                        .setStatus(
                                RequestUtil.toIntOrZero(data
                                        .getString("BALANCE")));
                activity
                        .appContext
                        .setRetryCount(
                                RequestUtil.toIntOrZero(data
                                        .getString("CREDIT")));
                // Only this success path sets isLogin to true; every other balance branch clears
                // it.
                activity.isLogin = true;
            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "008102".equals(errorCode)
                    || "090004"
                            .equals(errorCode)) {

                // Retry shows the waiting message and queries the balance again; cancel finishes
                // with result 2. Code 008102 is retryable here but not in the login branch.
                activity.showConfirmDialog(
                        activity
                                .getString(R.string.lite_pay_querybalance_error)
                                + msg.getData().getString("ERRORMSG"),
                        activity.getString(R.string.lite_pay_dialog_note),
                        activity.getString(R.string.lite_pay_dialog_retry),
                        activity.getString(R.string.lite_pay_dialog_cancel),
                        new QueryBalanceRetryListener(this),
                        new BalanceCancelListener2(this));
                activity.isLogin = false;

            } else {
                activity.showErrorDialog(msg.getData());
                activity.isLogin = false;
            }

            // The product check runs after every balance reply, success or not. If the order's
            // product number differs from the logged-in one, this alert opens even on top of an
            // error dialog, and its listener finishes with result 5.
            if (!activity.orderInfo.getProductNo().equals(
                    activity.appContext.getProductNo())) {
                activity.showAlertDialog(
                        activity.getString(R.string.lite_pay_product_error),
                        new ProductErrorListener(this));
            }
            break;
        case 1009:
            // arg1 8 continues with a user info query. Any other code is shown in front of its
            // message and becomes the activity result when the alert closes; for example, arg1 3
            // with message M shows "3M" and finishes with result 3.
            int resultCode = msg.arg1;
            if (msg.arg1 == 8) {
                RequestBuilder.sendUserInfoQuery(activity);
            } else {
                activity.dismissProgress();
                String desc = msg.getData().getString("message");
                activity.showAlertDialog(msg.arg1 + desc,
                        new ResultCodeListener4(this, resultCode));
            }
            break;
        }
    }
}
