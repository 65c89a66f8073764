package com.evlevio.bestpayclientlite;

import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

final class PaymentActivityHandler extends ApkInstallHandler {
    final PaymentActivity_20120301 activity7;

    PaymentActivityHandler(PaymentActivity_20120301 activity, ActivityImpl activityImpl) {
        super(activityImpl);
        this.activity7 = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1002: // balance and credit result
            Bundle b1 = msg.getData();
            this.activity7.dismissProgress();

            String errorCode = b1.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {
                int balance = RequestUtil.toIntOrZero(b1.getString("BALANCE"));
                int credit = RequestUtil.toIntOrZero(b1.getString("CREDIT"));
                this.activity7.appContext.setStatus(balance);
                this.activity7.appContext.setRetryCount(credit);
                this.activity7.telecomAccountOpen = true;
            } else if ("008102".equals(errorCode)
                    || RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "090004".equals(errorCode)) {
            	this.activity7.showConfirmDialog(this.activity7
                        .getString(R.string.lite_pay_querybalance_error)
                        + msg.getData().getString("ERRORMSG"), this.activity7
                        .getString(R.string.lite_pay_dialog_note), this.activity7
                        .getString(R.string.lite_pay_dialog_retry), this.activity7
                        .getString(R.string.lite_pay_dialog_cancel),
                        new BalanceRetryListener2(this), new BalanceCancelExitListener(this));
            	this.activity7.telecomAccountOpen = false;
            } else {
            	this.activity7.showErrorDialog(msg.getData());
            	this.activity7.telecomAccountOpen = false;
            }
            if (!this.activity7.orderInfo.getProductNo().equals(this.activity7.appContext.getProductNo())) {
                this.activity7.showAlertDialog(
                		this.activity7.getString(R.string.lite_pay_product_error),
                        new ProductErrorExitListener(this));
            }
            break;
        case 1023: { // login result, carries the update information
            Bundle b = msg.getData();
            String errorCode2 = b.getString("ERRORCODE");
            if ("000000".equals(errorCode2)) {
            	this.activity7.appContext.setProductNo(b.getString("PRODUCTNO"));
            	this.activity7.appContext.setLocation(b.getString("LOCATION"));
            	this.activity7.appContext.setKeyMod(b.getString("KEYMOD"));
            	this.activity7.appContext.setKid(b.getString("KID"));
            	this.activity7.appContext.setPublicKey(b.getString("PUBLICEKEY"));
            	this.activity7.appContext.setSessionKey(b.getString("SESSIONKEY"));

                String checkUpdateMsg = this.activity7
                        .getString(R.string.lite_pay_checkupdate);
                boolean update = RequestUtil.checkVersion(this.activity7, b
                        .getString("VERSION"));
                if ("1".equals(b.getString("FORCEUPGRADE"))) {
                    b.putString("ISOPTIONAL", "0");
                    update = true;
                }
                if (update) {
                    this.activity7.dismissProgress();
                    String optional = b.getString("ISOPTIONAL");
                    if ("0".equals(optional)) {
                        checkUpdateMsg = this.activity7
                                .getString(R.string.lite_pay_checkupdate_2);
                    }

                    String url = b.getString("URL");
                    this.activity7.showConfirmDialog(checkUpdateMsg, "提示",
                            this.activity7.getString(R.string.lite_pay_checkupdate_confirm),
                            this.activity7.getString(R.string.lite_pay_dialog_cancel),
                            new UpdateConfirmListener(this, url), new UpdateOptionalListener(
                                    this, optional));
                } else {
                    RequestBuilder.sendBalanceQuery(this.activity7);
                }
            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode2)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode2)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode2)
                    || "090004".equals(errorCode2)) {
            	this.activity7.dismissProgress();
            	this.activity7.showConfirmDialog(this.activity7
                        .getString(R.string.lite_pay_login_error)
                        + msg.getData().getString("ERRORMSG"), this.activity7
                        .getString(R.string.lite_pay_dialog_note), this.activity7
                        .getString(R.string.lite_pay_dialog_retry), this.activity7
                        .getString(R.string.lite_pay_dialog_cancel),
                        new RetryPaymentListener3(this), new PaymentCancelExitListener(this));
            	this.activity7.telecomAccountOpen = false;
            } else {
            	this.activity7.showAlertDialog(
                	msg.getData().getString("ERRORMSG") + "(" +
                	msg.getData().getString("ERRORCODE") + ")",
                        new ErrorExitListener(this));
            }

        }
            break;
        case 1009: // result code in arg1; 8 starts the user info query again
            int result = msg.arg1;
            if (msg.arg1 == 8) {
                RequestBuilder.sendUserInfoQuery(this.activity7);
            } else {
            	this.activity7.dismissProgress();
            	String extra = msg.getData().getString("message");
            	this.activity7.showAlertDialog(result + extra,
                        new ResultCodeExitListener(this, result));
            }
            break;
        case 1020: {
            if (this.activity7.updating) {
                RequestBuilder.sendDeviceInfo(this.activity7);
            }

        }
            break;
        case 1022: {
            if (!this.activity7.loggedIn) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("order", this.activity7.orderInfo);
                PayRequestWorker.enqueue(new ServiceRequest(1007,
                		this.activity7, map));
                this.activity7.loggedIn = true;
            }
        }
            break;
        default:
            break;
        }
    }
}
