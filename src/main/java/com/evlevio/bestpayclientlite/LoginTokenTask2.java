/*
 * Logs in again with the product number and location saved by an earlier login, without an SMS
 * code. onPreExecute shows dialog 1 and the activity's progress dialog with the login message,
 * doInBackground sends the parameters from RequestParams.buildLoginParams, and onPostExecute
 * dismisses dialog 1 and handles the reply much as LoginTask2 does. Failures are reported through
 * activity.errorText and dialog 4 instead of dialogMessage and dialog 2. On success it refreshes
 * the stored token time but leaves the stored login token and the application's login token
 * unchanged.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.ProxyRequestSender;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.util.RequestParams;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginTokenTask2 extends AsyncTask {

    final TelecomLogin activity;

    private LoginTokenTask2(TelecomLogin login) {
        super();
        activity = login;
    }

    // The byte argument is unused.
    LoginTokenTask2(TelecomLogin login, byte b) {
        this(login);
    }

    private Object requestLoginToken() {
        try {
            // Guards against a thread that already owns a Looper; the RuntimeException from a
            // second prepare is only logged.
            Looper.prepare();
        } catch (RuntimeException e) {
            Log.e("com.evlevio.bestpayclient.TelecomLogin", e.getMessage());
        }
        String result = null;
        // Missing preferences default to empty strings, which are passed on to buildLoginParams
        // unchanged.
        String productNo = activity.prefs.getString(
                "bestpay_productno_token", "");
        String location = activity.prefs.getString("bestpay_location_token", "");
        RequestParams requestParams = new RequestParams();
        List params = requestParams.buildLoginParams(activity, productNo,
                location);
        try {
            result = ProxyRequestSender.sendRequest(params, activity);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = activity.getResources().getString(
                    R.string.conntect_time_out);
        } catch (IOException e) {
            e.printStackTrace();
            result = activity.getResources().getString(
                    R.string.conntect_time_out);
        }
        return result;
    }

    protected final Object doInBackground(Object aobj[]) {
        return requestLoginToken();
    }

    protected final void onPostExecute(Object result) {
        // Only whether a result arrived is printed and logged, not its content.
        System.out.println((new StringBuilder("result = ")).append(result != null)
                .toString());
        activity.dismissDialog(1);
        Log.i("info", (new StringBuilder("result:")).append(result != null).toString());
        // A non-String result, including null, skips all handling, so only dialog 1 is dismissed.
        if (result instanceof String) {
            String resultStr = (String) result;
            // A network failure shows login_token_failed in dialog 4.
            if (result.equals(activity.getResources().getString(
                    R.string.conntect_time_out))) {
                activity.errorText = activity
                        .getString(R.string.login_token_failed);
                activity.showDialog(4);
            } else {
                try {
                    // Invalid JSON, or any key read below with getString that is missing, throws
                    // JSONException, which also ends in login_token_failed.
                    JSONObject jsonObj = new JSONObject(resultStr);
                    if ("000000".equals(jsonObj.getString("ERRORCODE"))) {
                        String productNo = jsonObj.getString("PRODUCTNO");
                        String location = jsonObj.getString("LOCATION");
                        String sessionKey = jsonObj.getString("SESSIONKEY");
                        String kid = jsonObj.getString("KID");
                        String publicKey = jsonObj.getString("PUBLICEKEY");
                        String keyMod = jsonObj.getString("KEYMOD");
                        // Read only so that a missing key aborts the success path.
                        jsonObj.getString("LASTLOGIN");
                        jsonObj.getString("TITLE");
                        jsonObj.getString("MSG");
                        String accountStatus = jsonObj
                                .getString("ACCOUNTSTATUS");
                        String ready = jsonObj.getString("READY");
                        String tips = jsonObj.getString("TIPS");
                        String realNameStatus = jsonObj
                                .getString("REALNAMESTATUS");
                        String isActivation = jsonObj
                                .getString("ISACTIVATION");
                        jsonObj.getString("ISENFORCE");
                        // Unlike LoginTask2, no LOGINTOKEN is read or stored here; only the
                        // product number, location and token time are refreshed.
                        activity.prefsEditor.putString(
                                "bestpay_productno_update", productNo);
                        activity.prefsEditor.putString(
                                "bestpay_productno_token", productNo);
                        activity.prefsEditor.putString(
                                "bestpay_location_update", location);
                        activity.prefsEditor.putString(
                                "bestpay_location_token", location);
                        activity.prefsEditor.putLong(
                                "bestpay_logintoken_time", System
                                        .currentTimeMillis());
                        activity.prefsEditor.commit();
                        activity.application.setKid(kid);
                        activity.application.setKeyMod(keyMod);
                        activity.application.setLocation(location);
                        activity.application.setProductNo(productNo);
                        activity.application.setPublicKey(publicKey);
                        activity.application.setSessionKey(sessionKey);
                        activity.application.setLoginType(1);
                        activity.application.setRealNameStatus(realNameStatus);
                        // Statuses other than "0" and "1" leave the account-open flag untouched.
                        if (accountStatus.equals("0"))
                            activity.application.setAccountOpen(false);
                        else if (accountStatus.equals("1"))
                            activity.application.setAccountOpen(true);
                        // Status 0 goes to account opening with READY and TIPS, and status 1 with
                        // ISACTIVATION 0 goes to activation, each finishing this activity;
                        // anything else reaches the main page.
                        if (accountStatus != null && accountStatus.equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    Account_TelecomOpen.class);
                            intent.putExtra("openaccountready", ready);
                            intent.putExtra("openaccounttips", tips);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (accountStatus.equals("1")
                                && isActivation != null
                                && isActivation.equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    Account_TelecomActivate.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            activity.goToMainPage();
                        }
                    } else {
                        // Error text is ERRORMSG followed by the code in parentheses; for example,
                        // message x and code 123456 give "x(123456)".
                        activity.errorText = (new StringBuilder(
                                String.valueOf(jsonObj.getString("ERRORMSG"))))
                                .append("(")
                                .append(jsonObj.getString("ERRORCODE"))
                                .append(")").toString();
                        activity.showDialog(4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.errorText = activity
                            .getString(R.string.login_token_failed);
                    activity.showDialog(4);
                }
            }
        }
        super.onPostExecute(result);
    }

    /**
     * Runs on the UI thread before doInBackground, so both dialogs are visible while the request
     * is in flight.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showDialog(1);
        // The progress dialog is shown only if it exists and is hidden; if it is already showing,
        // only its message is updated, and a null dialog is skipped.
        if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            LoadingDialog2.setMessage(R.string.login_msg);
            activity.progressDialog.show();
        } else if (activity.progressDialog != null) {
            LoadingDialog2.setMessage(R.string.login_msg);
        }
    }
}
