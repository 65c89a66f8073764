/*
 * Handles worker replies for the payment activity by Message.what, after the base
 * ApkInstallHandler has seen each one, and starts the next step through RequestBuilder or
 * PayRequestWorker. A 1022 message enqueues request 1007 at most once. A 1023 reply stores account
 * and key fields in appContext, then either opens an update prompt or sends the balance query. A
 * 1002 reply stores balance and credit, then compares the product number with the order. Failure
 * branches open dialogs whose listeners hold this handler and either retry or finish the activity
 * with a result code.
 */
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
    /**
     * Owner of appContext, orderInfo and the flags the cases read and write; every listener built
     * here reaches the activity through this field.
     */
    final PaymentActivity_20120301 activity;

    PaymentActivityHandler(PaymentActivity_20120301 activity, ActivityImpl activityImpl) {
        super(activityImpl);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1002: // balance and credit result
            Bundle b1 = msg.getData();
            this.activity.dismissProgress();

            String errorCode = b1.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {
                int balance = RequestUtil.toIntOrZero(b1.getString("BALANCE"));
                int credit = RequestUtil.toIntOrZero(b1.getString("CREDIT"));
                this.activity.appContext.setStatus(balance);
                this.activity.appContext.setRetryCount(credit);
                // Set true only for ERRORCODE 000000; both failure branches set it false.
                this.activity.telecomAccountOpen = true;
            } else if ("008102".equals(errorCode)
                    || RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "090004".equals(errorCode)) {
            	// Five codes get a retry dialog whose retry resends the balance query and whose
            	// cancel exits with result 2: 008102, the three RequestSender codes and 090004.
            	this.activity.showConfirmDialog(this.activity
                        .getString(R.string.lite_pay_querybalance_error)
                        + msg.getData().getString("ERRORMSG"), this.activity
                        .getString(R.string.lite_pay_dialog_note), this.activity
                        .getString(R.string.lite_pay_dialog_retry), this.activity
                        .getString(R.string.lite_pay_dialog_cancel),
                        new BalanceRetryListener2(this), new BalanceCancelExitListener(this));
            	this.activity.telecomAccountOpen = false;
            } else {
            	// Any other code shows the generic error dialog with no retry.
            	this.activity.showErrorDialog(msg.getData());
            	this.activity.telecomAccountOpen = false;
            }
            // Runs after all three branches, so a mismatch dialog can open over a retry or error
            // dialog; e.g. order product 123 against stored 456 exits with result 5.
            if (!this.activity.orderInfo.getProductNo().equals(this.activity.appContext.getProductNo())) {
                this.activity.showAlertDialog(
                		this.activity.getString(R.string.lite_pay_product_error),
                        new ProductErrorExitListener(this));
            }
            break;
        case 1023: { // login result, carries the update information
            Bundle b = msg.getData();
            String errorCode2 = b.getString("ERRORCODE");
            if ("000000".equals(errorCode2)) {
            	// All six reply fields are copied into appContext first, so they are stored
            	// whether or not an update prompt follows.
            	this.activity.appContext.setProductNo(b.getString("PRODUCTNO"));
            	this.activity.appContext.setLocation(b.getString("LOCATION"));
            	this.activity.appContext.setKeyMod(b.getString("KEYMOD"));
            	this.activity.appContext.setKid(b.getString("KID"));
            	this.activity.appContext.setPublicKey(b.getString("PUBLICEKEY"));
            	this.activity.appContext.setSessionKey(b.getString("SESSIONKEY"));

                String checkUpdateMsg = this.activity
                        .getString(R.string.lite_pay_checkupdate);
                // Unlike the older login handler, VERSION goes to checkVersion even when it is
                // empty or null.
                boolean update = RequestUtil.checkVersion(this.activity, b
                        .getString("VERSION"));
                // FORCEUPGRADE 1 forces the prompt and rewrites ISOPTIONAL to 0, so both the
                // stricter text and the exit-on-cancel path apply.
                if ("1".equals(b.getString("FORCEUPGRADE"))) {
                    b.putString("ISOPTIONAL", "0");
                    update = true;
                }
                if (update) {
                    this.activity.dismissProgress();
                    String optional = b.getString("ISOPTIONAL");
                    // ISOPTIONAL 0 swaps in the lite_pay_checkupdate_2 text.
                    if ("0".equals(optional)) {
                        checkUpdateMsg = this.activity
                                .getString(R.string.lite_pay_checkupdate_2);
                    }

                    String url = b.getString("URL");
                    this.activity.showConfirmDialog(checkUpdateMsg, "提示",
                            this.activity.getString(R.string.lite_pay_checkupdate_confirm),
                            this.activity.getString(R.string.lite_pay_dialog_cancel),
                            new UpdateConfirmListener(this, url), new UpdateOptionalListener(
                                    this, optional));
                } else {
                    // With no update, the balance query is sent at once and progress is not
                    // dismissed here.
                    RequestBuilder.sendBalanceQuery(this.activity);
                }
            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode2)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode2)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode2)
                    || "090004".equals(errorCode2)) {
            	// The three RequestSender codes and 090004, but not 008102, get a retry dialog
            	// whose retry resends the user info query and whose cancel exits with result 2.
            	this.activity.dismissProgress();
            	this.activity.showConfirmDialog(this.activity
                        .getString(R.string.lite_pay_login_error)
                        + msg.getData().getString("ERRORMSG"), this.activity
                        .getString(R.string.lite_pay_dialog_note), this.activity
                        .getString(R.string.lite_pay_dialog_retry), this.activity
                        .getString(R.string.lite_pay_dialog_cancel),
                        new RetryPaymentListener3(this), new PaymentCancelExitListener(this));
            	this.activity.telecomAccountOpen = false;
            } else {
            	// Any other failure shows ERRORMSG followed by the code in parentheses, e.g.
            	// Denied and 123456 give Denied(123456), and its only button exits with result 2.
            	this.activity.showAlertDialog(
                	msg.getData().getString("ERRORMSG") + "(" +
                	msg.getData().getString("ERRORCODE") + ")",
                        new ErrorExitListener(this));
            }

        }
            break;
        case 1009: // result code in arg1; 8 starts the user info query again
            int result = msg.arg1;
            // Result 8 resends the user info query without touching the progress indicator.
            if (msg.arg1 == 8) {
                RequestBuilder.sendUserInfoQuery(this.activity);
            } else {
            	this.activity.dismissProgress();
            	String extra = msg.getData().getString("message");
            	// Other results show the number joined to the message extra, e.g. 3 and "x" give
            	// "3x", and the button finishes with that same number as the result code.
            	this.activity.showAlertDialog(result + extra,
                        new ResultCodeExitListener(this, result));
            }
            break;
        case 1020: {
            if (this.activity.updating) {
                // Device info is sent only while the activity's updating flag is set.
                RequestBuilder.sendDeviceInfo(this.activity);
            }

        }
            break;
        case 1022: {
            // loggedIn stops a repeated 1022 from enqueuing request 1007 twice; it is set right
            // after the enqueue.
            if (!this.activity.loggedIn) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("order", this.activity.orderInfo);
                PayRequestWorker.enqueue(new ServiceRequest(1007,
                		this.activity, map));
                this.activity.loggedIn = true;
            }
        }
            break;
        default:
            break;
        }
    }
}
