/*
 * Logs the device in on a background thread and applies the reply on the UI thread. requestLogin
 * gathers SIM, device, version and network identifiers into the common parameter list and posts
 * them; a network failure comes back as the localized timeout string rather than an exception.
 * onPostExecute then uses that string to tell a network failure from a JSON reply. A success
 * either stores the session in preferences and appVar and may open an account screen, or starts
 * the SMS code step; errors set activity.errorMessage and show the shared error dialog.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.SmsCodeObserver;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求结果
 *
 *
 */
final class LoginTask extends AsyncTask {
	
	/**
	 * 外部类对象
	 */
	final PaymentActivityReal activity;
	
	/**
	 * 登录异步任务
	 * 
	 * @param paymentActivity
	 *            外部类对象引用
	 */
	LoginTask(PaymentActivityReal paymentActivity) {
		
		this.activity = paymentActivity;
	}

	/**
	 * 登录请求
	 */
	private Object requestLogin() {

        // Looper.prepare throws a RuntimeException when the thread already has a Looper, which
        // happens when the AsyncTask pool reuses a thread; swallowing it lets the login continue
        // either way.
        try {
            Looper.prepare();
        } catch (RuntimeException e) {
        }
        String channelId = RequestUtil.getChannelCode(activity);
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId and getDeviceId read SIM and device identifiers and need the phone-state
        // permission; either can return null, for example on a device without a SIM.
        String imsi = tm.getSubscriberId();
        String sysVersion = Build.VERSION.RELEASE;
        String sysBrand = Build.MODEL;
        PreferenceManager.getDefaultSharedPreferences(activity);
        // Fallback version string, sent when the package lookup below throws
        // NameNotFoundException.
        String version = "1.0.0";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 16384);
            version = info.versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The list starts with the common fields for the named service; the login-specific pairs
        // from CHANNELID to WIFIMAC are appended after them in this order.
        List<NameValuePair> params = RequestUtil.buildCommonParams(activity,
                "authenticateLogin.ctwap", "", "");
        params.add(new BasicNameValuePair("CHANNELID", channelId));
        params.add(new BasicNameValuePair("TYPE", "01"));  
        params.add(new BasicNameValuePair("PRODUCTNO", activity.productNo));
        params.add(new BasicNameValuePair("LOCATION", ((ApplicationVar) activity
                .getApplication()).getLocation()));
        params.add(new BasicNameValuePair("IMSI", imsi));
        params.add(new BasicNameValuePair("CURRENTVERSION", version));
        params.add(new BasicNameValuePair("SYSTEM", "Android"));
        params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
        params.add(new BasicNameValuePair("PHONE", sysBrand));
        params.add(new BasicNameValuePair("IMEI", tm.getDeviceId()));
        params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
        params.add(new BasicNameValuePair("WIFIMAC", RequestUtil
                .getMacAddress2(activity)));
        // Both network exceptions become the localized timeout string instead of propagating.
        // onPostExecute compares the result against that same resource string to detect a failure,
        // so the two must stay identical.
        Object result = null;
        try {
            result = RequestSender.sendRequest(
                    RequestUtil.getPostUrl(activity.appVar), params, activity);
        } catch (ClientProtocolException e) {
            e.getMessage();
            result = activity.getResources().getString(R.string.conntect_time_out);
        } catch (IOException e) {
            e.getMessage();
            result = activity.getResources().getString(R.string.conntect_time_out);
        }

		return result;
	}
	

	@Override
	protected final Object doInBackground(Object... params) {

        // Runs on the background thread; the server reply or the timeout string is passed
        // unchanged to onPostExecute on the UI thread.
        Object result = requestLogin();
		return result;
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {

	    
	    // Drops the activity-managed dialog with this id before deciding which dialog, if any, to
	    // show next.
	    activity.removeDialog(20131122);
		Log.i("info", "result length=" + result.toString().length());
        // Any result other than the timeout string is parsed as JSON; a malformed reply ends in
        // the JSONException branch.
        if (!result.equals(activity.getResources().getString(
                R.string.conntect_time_out))) {

            try {
                // getString throws JSONException when a key is absent. All success fields are read
                // before anything is stored, so a missing field leaves preferences and appVar
                // unchanged and shows the login-failed text.
                JSONObject json = new JSONObject((String) result);
                String error = json.getString("ERRORCODE");
                if ("000000"
                        .equals(json.getString("ERRORCODE"))) {

                    // ISSMS picks the path: 00 stores the credentials and finishes login here, 01
                    // starts the SMS code step, and any other value shows no dialog at all.
                    String issms = json.getString("ISSMS");
                    if (issms != null
                            && issms
                                    .equals("00")) {

                        String productNo = json.getString("PRODUCTNO");
                        String location = json.getString("LOCATION");
                        String sessionKey = json.getString("SESSIONKEY");
                        String kid = json.getString("KID");
                        String publicKey = json.getString("PUBLICEKEY");
                        String keyMod = json.getString("KEYMOD");
                        // Read only for their presence: a missing key throws and sends the whole
                        // reply to the JSONException branch.
                        json.getString("LASTLOGIN");
                        json.getString("TITLE");
                        json.getString("MSG");
                        String loginToken = json.getString("LOGINTOKEN");
                        String openAccount = json
                                .getString("ACCOUNTSTATUS");
                        String ready = json.getString("READY");
                        String tips = json.getString("TIPS");
                        String realName = json
                                .getString("REALNAMESTATUS");
                        String active = json
                                .getString("ISACTIVATION");
                        json.getString("ISENFORCE");

                        // The same product number and location go under both the update and token
                        // keys, together with the token and its timestamp, and all are saved with
                        // a single commit.
                        activity.prefEditor.putString(
                                "bestpay_productno_update", productNo);
                        activity.prefEditor.putString(
                                "bestpay_productno_token", productNo);
                        activity.prefEditor.putString(
                                "bestpay_location_update", location);
                        activity.prefEditor.putString(
                                "bestpay_location_token", location);
                        activity.prefEditor.putString(
                                "bestpay_logintoken", loginToken);
                        activity.prefEditor
                                .putLong(
                                        "bestpay_logintoken_time",
                                        System.currentTimeMillis());
                        activity.prefEditor.commit();

                        // appVar keeps the session keys in memory for the rest of the app; the
                        // login type is set to 1 here.
                        activity.appVar.setKid(kid);
                        activity.appVar.setKeyMod(keyMod);
                        activity.appVar.setLocation(location);
                        activity.appVar.setProductNo(productNo);
                        activity.appVar.setPublicKey(publicKey);
                        activity.appVar.setSessionKey(sessionKey);
                        activity.appVar.setBestpayLoginToken(loginToken);
                        activity.appVar.setRealNameStatus(realName);
                        activity.appVar.setLoginType(1);

                        // ACCOUNTSTATUS 0 clears the account-open flag and 1 sets it; any other
                        // value leaves the flag as it was.
                        if (openAccount.equals("0")) {
                            activity.appVar.setAccountOpen(false);
                        } else if (openAccount.equals("1")) {
                            activity.appVar.setAccountOpen(true);

                        }
                        // Status 0 opens the account-opening screen with READY and TIPS as extras.
                        // Status 1 together with ISACTIVATION 0 opens the activation screen. Both
                        // use request code 3, so the activity's onActivityResult sees either
                        // outcome under that code.
                        if (openAccount != null
                                && openAccount
                                        .equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    Account_TelecomOpen.class);
                            intent.putExtra("openaccountready", ready);
                            intent.putExtra("openaccounttips", tips);
                            activity.startActivityForResult(intent, 3);
                        } else if (openAccount
                                .equals("1")
                                && active != null
                                && active.equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    Account_TelecomActivate.class);

                            activity.startActivityForResult(intent, 3);
                        }
                        // startActivityForResult returns at once, so onLoginSuccess runs right
                        // away and does not wait for account opening or activation to finish.
                        activity.onLoginSuccess();
                    } else if (issms != null
                            && issms
                                    .equals("01")) {
                        // The SMS observer is created and registered only once per activity; a
                        // repeated 01 reply reuses it and only restarts the countdown and the code
                        // dialog.
                        if (activity.smsObserver == null) {
                            activity.smsObserver = new SmsCodeObserver(
                                    activity.smsHandler, activity, "12345");
                            // Registering on the SMS content Uri with notifyForDescendants true
                            // lets the observer see changes to any message row below it.
                            activity.getContentResolver().registerContentObserver(
                                    Uri.parse("content://sms/"), true,
                                    activity.smsObserver);
                        }

                        activity.startCountdown();
                        activity.showDialog(2013112501);
                    }

                } else if (json.getString("ERRORCODE").equals("010036") ) {
                    // Code 010036 shows the same error dialog as other codes but also clears the
                    // activity's cancelled flag. The message is the server text followed by the
                    // code in brackets, so a message M with code 010036 becomes "M(010036)".
                    activity.errorMessage = json.getString("ERRORMSG")
                            + "("
                            + error
                            + ")";
                    activity.showDialog(2013112502);
                    activity.cancelled = false;
                } else {
                    activity.errorMessage = json.getString("ERRORMSG")
                            + "("
                            + error
                            + ")";
                    activity.showDialog(2013112502);
                }
            } catch (JSONException e) {
                // A parse failure, or a missing ERRORMSG in the error branches, shows the generic
                // login-failed text instead of any server message.
                e.printStackTrace();
                activity.errorMessage = activity.getString(R.string.login_failed);
                activity.showDialog(2013112502);
            }

        } else {
            // Network failure: requestLogin returned the timeout string, and it is reported with
            // its own login-failed text.
            activity.errorMessage = activity.getString(R.string.login_failed2);
            activity.showDialog(2013112502);
        }

        super.onPostExecute(result);
	}
}
