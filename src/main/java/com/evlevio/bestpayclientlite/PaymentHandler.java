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
    final PaymentActivityV2 activity6;

    /**
     * 消息处理器
     * 
     * @param activity
     *            外部类对象引用
     * @param implActivity
     *            实现类对象引用
     */
    PaymentHandler(PaymentActivityV2 activity, ActivityImpl implActivity) {

        super(implActivity);
        this.activity6 = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
        case 1022:
            if (activity6.loggedIn) {
                return;
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("order", activity6.orderInfo);
            PayRequestWorker.enqueue(new ServiceRequest(
                    1007, activity6, params));

            activity6.loggedIn = true;
            break;
        case 1023:
            Bundle data = msg.getData();
            String errorCode = data.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {

                activity6.appContext.setProductNo(data.getString("PRODUCTNO"));
                activity6.appContext.setLocation(data.getString("LOCATION"));
                activity6.appContext.setKeyMod(data.getString("KEYMOD"));
                activity6.appContext.setKid(data.getString("KID"));
                activity6.appContext.setLoginToken(data.getString("LOGINTOKEN"));
                activity6.appContext.setPublicKey(data.getString("PUBLICEKEY"));
                activity6.appContext
                        .setSessionKey(data.getString("SESSIONKEY"));

                String updateTitle = activity6
                        .getString(R.string.lite_pay_checkupdate);

                boolean isUpdateValid = RequestUtil.checkVersion(activity6,
                        data.getString("VERSION"));
                // 是否锁定
                String lockCode = data.getString("FORCEUPGRADE");
                if ("1".equals(lockCode)) {
                    data.putString("ISOPTIONAL", "0");
                    isUpdateValid = true;
                }

                if (isUpdateValid) {
                    // 有更新版本，提示升级
                    activity6.dismissProgress();

                    // 是否可选
                    String isOptional = data.getString("ISOPTIONAL");
                    if ("0".equals(isOptional)) {
                        updateTitle = activity6
                                .getString(R.string.lite_pay_checkupdate_2);
                    }

                    // 下载地址
                    String url = data.getString("URL");

                    activity6
                            .showConfirmDialog(
                                    updateTitle,
                                    "\u63d0\u793a",
                                    activity6
                                            .getString(R.string.lite_pay_checkupdate_confirm),
                                    activity6
                                            .getString(R.string.lite_pay_dialog_cancel),
                                    new UpgradeUrlListener(this, url),
                                    new UpgradeOptionalListener(this, isOptional));
                } else {
                    // 已获取最新版本，查询余额
                    RequestBuilder.sendBalanceQuery(activity6);
                }

            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "090004"
                            .equals(errorCode)) {
                activity6.dismissProgress();
                activity6.showConfirmDialog(
                        activity6.getString(R.string.lite_pay_login_error)
                                + msg.getData().getString("ERRORMSG"),
                        activity6.getString(R.string.lite_pay_dialog_note),
                        activity6.getString(R.string.lite_pay_dialog_retry),
                        activity6.getString(R.string.lite_pay_dialog_cancel),
                        new StartPaymentRetryListener(this),
                        new LoginFailCloseListener(this));
                activity6.isLogin = false;
            } else if ("010046".equals(errorCode)) {
                activity6.dismissProgress();
                Intent i2 = new Intent(activity6, SmsLoginActivity.class);
                activity6.startActivityForResult(i2,
                        4);
            } else {
                activity6.showAlertDialog(msg.getData().getString("ERRORMSG")
                        + "(" + msg.getData().getString("ERRORCODE") + ")",
                        new ErrorCloseListener(this));
            }
            break;
        case 1020:
            if (activity6.updating) {
                RequestBuilder.sendDeviceInfo(activity6);
            }
            break;
        case 1002:
            data = msg.getData();
            activity6.dismissProgress();
            errorCode = data.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {
                activity6
                        .appContext
                        .setStatus(
                                RequestUtil.toIntOrZero(data
                                        .getString("BALANCE")));
                activity6
                        .appContext
                        .setRetryCount(
                                RequestUtil.toIntOrZero(data
                                        .getString("CREDIT")));
                activity6.isLogin = true;
            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "008102".equals(errorCode)
                    || "090004"
                            .equals(errorCode)) {

                activity6.showConfirmDialog(
                        activity6
                                .getString(R.string.lite_pay_querybalance_error)
                                + msg.getData().getString("ERRORMSG"),
                        activity6.getString(R.string.lite_pay_dialog_note),
                        activity6.getString(R.string.lite_pay_dialog_retry),
                        activity6.getString(R.string.lite_pay_dialog_cancel),
                        new QueryBalanceRetryListener(this),
                        new BalanceCancelListener2(this));
                activity6.isLogin = false;

            } else {
                activity6.showErrorDialog(msg.getData());
                activity6.isLogin = false;
            }

            if (!activity6.orderInfo.getProductNo().equals(
                    activity6.appContext.getProductNo())) {
                activity6.showAlertDialog(
                        activity6.getString(R.string.lite_pay_product_error),
                        new ProductErrorListener(this));
            }
            break;
        case 1009:
            int resultCode = msg.arg1;
            if (msg.arg1 == 8) {
                RequestBuilder.sendUserInfoQuery(activity6);
            } else {
                activity6.dismissProgress();
                String desc = msg.getData().getString("message");
                activity6.showAlertDialog(msg.arg1 + desc,
                        new ResultCodeListener4(this, resultCode));
            }
            break;
        }
    }
}
