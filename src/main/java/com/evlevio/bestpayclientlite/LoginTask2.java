/*
 * Runs the SMS-code login off the UI thread and applies its reply on the UI thread. onPreExecute
 * shows dialog 1, doInBackground builds a login.ac request carrying the phone number, auth code
 * and device identifiers and sends it, and onPostExecute dismisses dialog 1 and branches on the
 * reply. A successful reply is written both to the activity's preferences editor and to its
 * application object before the next screen is chosen. Error replies become dialogMessage text,
 * shown in dialog 2, or in dialog 3 for code 010037. Network failures arrive as the
 * conntect_time_out string rather than as exceptions.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.ProxyRequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.SmsCodeObserver;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask2 extends AsyncTask {
    final TelecomLogin activity;
    /**
     * SMS verification code sent as the AUTHCODE parameter.
     */
    private String authCode;
    private boolean autoRetry;

    private LoginTask2(TelecomLogin login, String authCode, boolean autoRetry) {
        super();
        activity = login;
        this.authCode = authCode;
        this.autoRetry = autoRetry;
    }

    // The byte argument is unused.
    LoginTask2(TelecomLogin login, String authCode, boolean autoRetry, byte b) {
        this(login, authCode, autoRetry);
    }

    /**
     * Returns the raw reply string from ProxyRequestSender, or the conntect_time_out resource text
     * when the send throws; onPostExecute tells the two apart by comparing against that same text.
     */
    private Object requestLogin() {
        try {
            // Looper.prepare throws a RuntimeException when the current thread already has a
            // Looper, as happens when a pooled AsyncTask thread is reused, so the failure is only
            // logged and the request still goes out.
            Looper.prepare();
        } catch (RuntimeException e) {
            Log.e("com.evlevio.bestpayclient.TelecomLogin", e.getMessage());
        }
        String result;
        String channelId = RequestUtil.getChannelCode(activity);
        TelephonyManager telephonyManager = (TelephonyManager) activity
                .getSystemService("phone");
        String imsi = telephonyManager.getSubscriberId();
        // Starts from the shared parameter list for the login.ac action and appends the login
        // fields; the device identifiers come from TelephonyManager, Util and RequestUtil.
        List params = RequestUtil.buildCommonParams(activity, "login.ac", "", "");
        params.add(new BasicNameValuePair("CHANNELID", channelId));
        params.add(new BasicNameValuePair("TYPE", "01"));
        params.add(new BasicNameValuePair("PRODUCTNO", activity.phoneNumber));
        params.add(new BasicNameValuePair("AUTHCODE", authCode));
        params.add(new BasicNameValuePair("IMSI", imsi));
        params.add(new BasicNameValuePair("IMEI", telephonyManager
                .getDeviceId()));
        params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
        params.add(new BasicNameValuePair("WIFIMAC", RequestUtil
                .getMacAddress2(activity)));
        try {
            RequestUtil.getPostUrl(activity.application);
            result = ProxyRequestSender.sendRequest(params, activity);
        } catch (ClientProtocolException e) {
            e.getMessage();
            result = activity.getResources().getString(
                    R.string.conntect_time_out);
        } catch (IOException e) {
            e.getMessage();
            result = activity.getResources().getString(
                    R.string.conntect_time_out);
        }
        return result;
    }

    protected final Object doInBackground(Object aobj[]) {
        return requestLogin();
    }

    protected final void onPostExecute(Object result) {
        // requestLogin returns either the sender's reply or the timeout string.
        Log.i("info", "result received");
        // Closes the progress dialog opened in onPreExecute before any other dialog or screen
        // change.
        activity.dismissDialog(1);
        if (result.equals(activity.getResources().getString(
                R.string.conntect_time_out))) {
            activity.dialogMessage = activity.getString(R.string.login_failed2);
            activity.showDialog(2);
        } else {
            try {
                // A reply that is not valid JSON, or that lacks any key read below with getString,
                // throws JSONException and ends in the generic login_failed message.
                JSONObject jsonObj = new JSONObject((String) result);
                String errorCode;
                if ("000000".equals(errorCode = jsonObj.getString("ERRORCODE"))) {
                    String productNo = jsonObj.getString("PRODUCTNO");
                    String location = jsonObj.getString("LOCATION");
                    String sessionKey = jsonObj.getString("SESSIONKEY");
                    String kid = jsonObj.getString("KID");
                    String publicKey = jsonObj.getString("PUBLICEKEY");
                    String keyMod = jsonObj.getString("KEYMOD");
                    // The value is discarded, but getString still throws when the key is absent,
                    // so the key must be present for the success path to complete.
                    jsonObj.getString("LASTLOGIN");
                    jsonObj.getString("TITLE");
                    jsonObj.getString("MSG");
                    String loginToken = jsonObj.getString("LOGINTOKEN");
                    String accountStatus = jsonObj.getString("ACCOUNTSTATUS");
                    String ready = jsonObj.getString("READY");
                    String tips = jsonObj.getString("TIPS");
                    String realNameStatus = jsonObj.getString("REALNAMESTATUS");
                    String isActivation = jsonObj.getString("ISACTIVATION");
                    jsonObj.getString("ISENFORCE");
                    // The product number and location are stored under both the _update and _token
                    // keys; the _token pair is what LoginTokenTask2 reads back for a later token
                    // login, and the token time records when this login succeeded.
                    activity.prefsEditor.putString("bestpay_productno_update",
                            productNo);
                    activity.prefsEditor.putString("bestpay_productno_token",
                            productNo);
                    activity.prefsEditor.putString("bestpay_location_update",
                            location);
                    activity.prefsEditor.putString("bestpay_location_token",
                            location);
                    activity.prefsEditor.putString("bestpay_logintoken",
                            loginToken);
                    activity.prefsEditor.putLong("bestpay_logintoken_time",
                            System.currentTimeMillis());
                    activity.prefsEditor.commit();
                    activity.application.setKid(kid);
                    activity.application.setKeyMod(keyMod);
                    activity.application.setLocation(location);
                    activity.application.setProductNo(productNo);
                    activity.application.setPublicKey(publicKey);
                    activity.application.setSessionKey(sessionKey);
                    activity.application.setLoginToken(loginToken);
                    activity.application.setLoginType(1);
                    activity.application.setRealNameStatus(realNameStatus);
                    // Only "0" and "1" change the account-open flag; any other status leaves it as
                    // it was.
                    if (accountStatus.equals("0"))
                        activity.application.setAccountOpen(false);
                    else if (accountStatus.equals("1"))
                        activity.application.setAccountOpen(true);
                    // Status 0 opens Account_TelecomOpen with READY and TIPS as extras, and status
                    // 1 with ISACTIVATION 0 opens Account_TelecomActivate; both finish this
                    // activity. Every other combination, such as status 1 with ISACTIVATION 1,
                    // goes to the main page.
                    if (accountStatus != null && accountStatus.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, Account_TelecomOpen.class);
                        intent.putExtra("openaccountready", ready);
                        intent.putExtra("openaccounttips", tips);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (accountStatus.equals("1") && isActivation != null
                            && isActivation.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, Account_TelecomActivate.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        activity.goToMainPage();
                    }
                } else if (errorCode.equals("010037")) {
                    // While a countdown is running, code 010037 advances currentStep and calls
                    // SmsCodeObserver.init.
                    if (activity.isCounting) {
                        System.out.println((new StringBuilder(
                                "-------------重试次数")).append(
                                activity.currentStep).append("登录").toString());
                        activity.currentStep = activity.currentStep + 1;
                        SmsCodeObserver.init();
                    }
                    // The dialog text is the server message followed by the code in parentheses;
                    // for example, message x with code 010037 gives "x(010037)".
                    activity.dialogMessage = (new StringBuilder(String
                            .valueOf(jsonObj.getString("ERRORMSG"))))
                            .append("(").append(errorCode).append(")")
                            .toString();
                    activity.showDialog(3);
                } else {
                    activity.dialogMessage = (new StringBuilder(String
                            .valueOf(jsonObj.getString("ERRORMSG"))))
                            .append("(").append(errorCode).append(")")
                            .toString();
                    activity.showDialog(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dialogMessage = activity
                        .getString(R.string.login_failed);
                activity.showDialog(2);
            }
        }
        super.onPostExecute(result);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(1);
    }
}
