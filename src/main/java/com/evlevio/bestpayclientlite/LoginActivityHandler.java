/*
 * Handles worker replies for the older login screen by Message.what, after the base
 * ApkInstallHandler has seen each one, and chains the next service request from each reply. A 1022
 * message enqueues request 1007 at most once. Its reply may open an update prompt and then
 * enqueues 1008. A 1001 reply stores account and key fields in appContext and enqueues 1002, and a
 * 1002 reply stores balance and credit. The cases share the activity's appContext and its
 * telecomAccountOpen, loggedIn and updating flags. Failures open dialogs whose listeners keep this
 * handler so they can retry or finish the activity with a result code.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginActivityHandler extends ApkInstallHandler {
    /**
     * Owner of appContext, orderInfo and the flags the cases read and write, and the target of
     * every dialog and progress call.
     */
    final PaymentActivity_bk_oldlogin activity;

    LoginActivityHandler(PaymentActivity_bk_oldlogin activity2, ActivityImpl activityImpl) {
        super(activityImpl);
        this.activity = activity2;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1009: // result code in arg1; 8 starts the user info query again
            int result = msg.arg1;
            if (msg.arg1 == 8) {
                // Result 8 re-enqueues request 1001 keyed by the device IMSI and leaves the
                // progress indicator up for its reply.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("imsi", Util.getImsi(this.activity));
                PayRequestWorker.enqueue(new ServiceRequest(
                        1001, this.activity, map));
            } else {
            	this.activity.dismissProgress();
            	String extra = msg.getData().getString("message");
            	// Any other result shows the number joined to the message extra, e.g. arg1 5 and
            	// message "abc" gives "5abc", and passes 5 on to ResultDialogClickListener.
            	this.activity.showAlertDialog(result + extra,
                        new ResultDialogClickListener(this, result));
            }
            break;
        case 1001: { // user info; the product must match the order
            Bundle b = msg.getData();
            if ("000000".equals(b.getString("ERRORCODE"))) {
                // The reply's PRODUCTNO must equal the order's product number; on a mismatch
                // nothing is stored and the only button finishes with result 5.
                if (b.getString("PRODUCTNO").equals(this.activity.orderInfo.getProductNo())) {
                	// All six fields go into appContext before request 1002 is built, because its
                	// PRODUCTNO and LOCATION parameters are read back from there.
                	this.activity.appContext.setProductNo(b.getString("PRODUCTNO"));
                	this.activity.appContext.setLocation(b.getString("LOCATION"));
                	this.activity.appContext.setKeyMod(b.getString("KEYMOD"));
                	this.activity.appContext.setKid(b.getString("KID"));
                	this.activity.appContext.setPublicKey(b.getString("PUBLICEKEY"));
                	this.activity.appContext.setSessionKey(b.getString("SESSIONKEY"));

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    String sdk = Build.VERSION.SDK;
                    String release = Build.VERSION.RELEASE;
                    // Fallback version sent when the package lookup throws NameNotFoundException.
                    String verName="1.0.0";
                    try
                    {
                     verName = this.activity.getPackageManager().
                    getPackageInfo(this.activity.getPackageName(), 16384 ).versionName.toString();
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                     e.printStackTrace();
                    }
                    String phone = Build.MODEL;
                    // Request 1002 carries seven pairs in this order: IMSI, app version, SYSTEM
                    // android, OS release, device model, product number and location.
                    params.add(new BasicNameValuePair("IMSI", Util.getImsi(this.activity)));
                    params.add(new BasicNameValuePair("CURRENTVERSION", verName));
                    params.add(new BasicNameValuePair("SYSTEM", "android"));
                    params.add(new BasicNameValuePair("SYSVERSION", release));
                    params.add(new BasicNameValuePair("PHONE", phone));
                    params.add(new BasicNameValuePair("PRODUCTNO", this.activity.appContext.getProductNo()));
                    params.add(new BasicNameValuePair("LOCATION",this.activity.appContext.getLocation()));
                    PayRequestWorker.enqueue(new ServiceRequest(1002,
                    		this.activity, params));
                } else {
                	this.activity.dismissProgress();
                	this.activity.showAlertDialog(this.activity
                            .getString(R.string.lite_pay_product_error),
                            new LoginProductErrorListener(this));
                }
            } else {
            	// Any ERRORCODE other than 000000 shows ERRORMSG, and its button finishes the
            	// activity with result 5.
            	this.activity.showAlertDialog(b.getString("ERRORMSG"),
                        new LoginErrorExitListener(this));
            }

        }
            break;
        case 1007: { // update information, then the balance query
            Bundle b = msg.getData();
            if ("000000".equals(msg.getData().getString("ERRORCODE"))) {
            	// An empty VERSION skips the update check; a null VERSION is not equal to the
            	// empty string and still reaches checkVersion.
            	if (!"".equals(b.getString("VERSION"))) {
                    boolean update = RequestUtil.checkVersion(this.activity, b
                            .getString("VERSION"));
                    // FORCEUPGRADE 1 overrides checkVersion and rewrites ISOPTIONAL to 0 in the
                    // reply Bundle, so the cancel button below finishes the activity instead of
                    // only closing.
                    if ("1".equals(b.getString("FORCEUPGRADE"))) {
                        b.putString("ISOPTIONAL", "0");
                        update = true;
                    }
                    if (update) {
                    	// Progress is dismissed only when the update prompt opens; otherwise it
                    	// stays up for the request below.
                    	this.activity.dismissProgress();
                        String optional = b.getString("ISOPTIONAL");
                        String url = b.getString("URL");
                        this.activity.showConfirmDialog(this.activity
                                .getString(R.string.lite_pay_checkupdate),
                                "提示", this.activity
                                        .getString(R.string.lite_pay_checkupdate_confirm),
                                this.activity.getString(R.string.lite_pay_dialog_cancel),
                                new LoginUpdateConfirmListener(this, url),
                                new LoginUpdateOptionalListener(this, optional));
                    }
                }
            } else {
            	this.activity.showErrorDialog(msg.getData());
            }

            // Reached after every 1007 reply, whatever its ERRORCODE or update result, so request
            // 1008 goes out even while an update or error dialog is open.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("PRODUCTNO", this.activity.appContext.getProductNo()));
            params.add(new BasicNameValuePair("ACCOUNT", "00"));
            params.add(new BasicNameValuePair("LOCATION", this.activity.appContext.getLocation()));
            PayRequestWorker.enqueue(new ServiceRequest(1008,
            		this.activity, params));

        }
            break;
        case 1002: { // balance and credit result

            Bundle b = msg.getData();
            this.activity.dismissProgress();

            String errorCode = b.getString("ERRORCODE");
            if ("000000".equals(errorCode)) {
                // Integer.parseInt throws NumberFormatException if BALANCE or CREDIT is missing or
                // not a decimal integer.
                int balance = Integer.parseInt(b.getString("BALANCE"));
                int credit = Integer.parseInt(b.getString("CREDIT"));
                this.activity.appContext.setStatus(balance);
                this.activity.appContext.setRetryCount(credit);
                // telecomAccountOpen becomes true only here; both failure branches set it false.
                this.activity.telecomAccountOpen = true;
            } else if (RequestSender.CODE_PARAM_ERROR.equals(errorCode)
                    || RequestSender.CODE_NO_NETWORK.equals(errorCode)
                    || RequestSender.CODE_SERVER_ERROR.equals(errorCode)
                    || "090004".equals(errorCode)) {
            	// These four codes get a retry dialog: retry re-enqueues request 1008, and cancel
            	// finishes with result 2.
            	this.activity.showConfirmDialog(this.activity
                        .getString(R.string.lite_pay_querybalance_error)
                        + msg.getData().getString("ERRORMSG"), this.activity
                        .getString(R.string.lite_pay_dialog_note), this.activity
                        .getString(R.string.lite_pay_dialog_retry), this.activity
                        .getString(R.string.lite_pay_dialog_cancel),
                        new LoginBalanceRetryListener(this), new LoginCancelExitListener(this));
            	this.activity.telecomAccountOpen = false;
            } else {
            	this.activity.showErrorDialog(msg.getData());
            	this.activity.telecomAccountOpen = false;
            }

        }
            break;
        case 1020: {
            // Request 1019 with the IMSI goes out only while the activity's updating flag is set;
            // otherwise 1020 is ignored.
            if (this.activity.updating) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("imsi", Util.getImsi(this.activity));
                PayRequestWorker.enqueue(new ServiceRequest(1019,
                		this.activity, map));
            }

        }
            break;
        case 1022: {
            // loggedIn stops a repeated 1022 from enqueuing request 1007 a second time; the flag
            // is set right after the enqueue.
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
