/*
 * Sends the phone-number login request off the UI thread and applies the server's answer to the
 * login activity. doInBackground gathers device and app details into form parameters and posts
 * them. On network failure it returns the localized timeout text instead of a reply. onPostExecute
 * runs on the UI thread and treats that text as a failure marker. Otherwise it parses the reply as
 * JSON, stores session and token values in the activity's preferences editor and the application
 * object, then moves on to account opening, activation, the main page or an SMS countdown.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so parameter, progress and result types are all Object. The result is either the
 * server reply string or the timeout text.
 */
final class AuthenticateLoginTask extends AsyncTask {
    /**
     * Activity that started the task. It is read for the phone number, application and preferences
     * editor, and driven for dialogs and navigation.
     */
    final TelecomLogin login;

    /**
     * Delegates to the private constructor; the byte argument is not used.
     */
    AuthenticateLoginTask(TelecomLogin loginActivity, byte ignored) {
        this(loginActivity);
    }

    private AuthenticateLoginTask(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }

    /**
     * Builds the request parameters from the activity, the telephony service, build info and Util
     * helpers, then posts them synchronously. Returns the reply from BestPayRequest.send, or the
     * timeout string on ClientProtocolException or IOException.
     */
    private Object requestAuthenticate() {
        // Looper.prepare throws a RuntimeException when the worker thread already has a looper,
        // which happens when a pool thread is reused. The exception is only logged, so the request
        // still goes on.
        try {
            Looper.prepare();
        } catch (RuntimeException e) {
            Log.e("com.evlevio.bestpayclient.TelecomLogin", e.getMessage());
        }
        String channelId = Util.getChanel(this.login);
        TelephonyManager telephonyManager = (TelephonyManager) this.login.getSystemService("phone");
        String subscriberId = telephonyManager.getSubscriberId();
        String sysVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        PreferenceManager.getDefaultSharedPreferences(this.login);
        String versionName;
        try {
            // If the package lookup fails, the version sent falls back to 1.0.0.
            versionName = this.login.getPackageManager().getPackageInfo(this.login.getPackageName(), 16384).versionName.toString();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
            versionName = "1.0.0";
        }
        // Util supplies the base parameter list for the authenticateLogin.ctwap method, and the
        // fields below are appended after its entries.
        List params = Util.getJsonHttpParams(this.login, "authenticateLogin.ctwap", "", "");
        params.add(new BasicNameValuePair("CHANNELID", channelId));
        params.add(new BasicNameValuePair("TYPE", "01"));
        params.add(new BasicNameValuePair("PRODUCTNO", this.login.phoneNumber));
        params.add(new BasicNameValuePair("LOCATION", ((ApplicationVar) this.login.getApplication()).getLocation()));
        params.add(new BasicNameValuePair("IMSI", subscriberId));
        params.add(new BasicNameValuePair("CURRENTVERSION", versionName));
        params.add(new BasicNameValuePair("SYSTEM", "Android"));
        params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
        params.add(new BasicNameValuePair("PHONE", model));
        params.add(new BasicNameValuePair("IMEI", telephonyManager.getDeviceId()));
        params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
        params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(this.login)));
        String string;
        try {
            // Both network failures collapse to the same localized timeout text, which
            // onPostExecute recognises by string equality. The exception message is read and then
            // overwritten.
            return BestPayRequest.send(Util.getUrl(this.login.application), params, this.login);
        } catch (ClientProtocolException e3) {
            string = e3.getMessage();
            string = this.login.getResources().getString(R.string.conntect_time_out);
            return string;
        } catch (IOException e4) {
            string = e4.getMessage();
            string = this.login.getResources().getString(R.string.conntect_time_out);
            return string;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestAuthenticate();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String string;
        // Dialog 1 is dismissed before any branch runs, so it never outlives the request.
        this.login.dismissDialog(1);
        Log.i("info", "result received");
        // Matches the sentinel that requestAuthenticate returns on network failure.
        if (obj.equals(this.login.getResources().getString(R.string.conntect_time_out))) {
            this.login.dialogMessage = this.login.getString(R.string.login_failed2);
            this.login.showDialog(2);
        } else {
            try {
                JSONObject jSONObject = new JSONObject((String) obj);
                // string keeps the error code so the error branches can append it. For example,
                // ERRORMSG "x" with code 010036 is shown as "x(010036)".
                string = jSONObject.getString("ERRORCODE");
                if ("000000".equals(jSONObject.getString("ERRORCODE"))) {
                    // ISSMS 00 means the login is complete and 01 leads to the countdown. Any
                    // other value leaves the screen unchanged.
                    string = jSONObject.getString("ISSMS");
                    if (string != null && string.equals("00")) {
                        // getString throws JSONException for a missing key. Every key read here
                        // must therefore be present, including the discarded LASTLOGIN, TITLE, MSG
                        // and ISENFORCE, or the catch block shows login_failed.
                        String string2 = jSONObject.getString("PRODUCTNO");
                        String string3 = jSONObject.getString("LOCATION");
                        String string4 = jSONObject.getString("SESSIONKEY");
                        String string5 = jSONObject.getString("KID");
                        String string6 = jSONObject.getString("PUBLICEKEY");
                        String string7 = jSONObject.getString("KEYMOD");
                        jSONObject.getString("LASTLOGIN");
                        jSONObject.getString("TITLE");
                        jSONObject.getString("MSG");
                        String string11 = jSONObject.getString("LOGINTOKEN");
                        String string12 = jSONObject.getString("ACCOUNTSTATUS");
                        String string13 = jSONObject.getString("READY");
                        String string14 = jSONObject.getString("TIPS");
                        String string15 = jSONObject.getString("REALNAMESTATUS");
                        String string16 = jSONObject.getString("ISACTIVATION");
                        jSONObject.getString("ISENFORCE");
                        // Product number and location are each written under two keys. The login
                        // token is stored with the current time in milliseconds, and commit writes
                        // synchronously.
                        this.login.prefsEditor.putString("bestpay_productno_update", string2);
                        this.login.prefsEditor.putString("bestpay_productno_token", string2);
                        this.login.prefsEditor.putString("bestpay_location_update", string3);
                        this.login.prefsEditor.putString("bestpay_location_token", string3);
                        this.login.prefsEditor.putString("bestpay_logintoken", string11);
                        this.login.prefsEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
                        this.login.prefsEditor.commit();
                        // The same session values also go to the shared application object for
                        // later requests.
                        this.login.application.setKid(string5);
                        this.login.application.setKeyMod(string7);
                        this.login.application.setLocation(string3);
                        this.login.application.setProductNo(string2);
                        this.login.application.setPublicKey(string6);
                        this.login.application.setSessionKey(string4);
                        this.login.application.setLoginToken(string11);
                        this.login.application.setRealNameStatus(string15);
                        this.login.application.setLoginType(1);
                        // ACCOUNTSTATUS 0 clears the account-open flag and 1 sets it; other values
                        // leave the flag unchanged.
                        if (string12.equals("0")) {
                            this.login.application.setAccountOpen(false);
                        } else if (string12.equals("1")) {
                            this.login.application.setAccountOpen(true);
                        }
                        // Status 0 goes to account opening with the READY and TIPS values. Status
                        // 1 with ISACTIVATION 0 goes to activation, and anything else goes to the
                        // main page. Both new screens finish this activity.
                        if (string12 == null || !string12.equals("0")) {
                            if (string12.equals("1") && string16 != null && string16.equals("0")) {
                                Intent intent = new Intent();
                                intent.setClass(this.login, Account_TelecomActivate.class);
                                this.login.startActivity(intent);
                                this.login.finish();
                            } else {
                                this.login.goToMainPage();
                            }
                        } else {
                            Intent intent2 = new Intent();
                            intent2.setClass(this.login, Account_TelecomOpen.class);
                            intent2.putExtra("openaccountready", string13);
                            intent2.putExtra("openaccounttips", string14);
                            this.login.startActivity(intent2);
                            this.login.finish();
                        }
                    } else if (string != null && string.equals("01")) {
                        // ISSMS 01 starts the activity's countdown and shows dialog 7.
                        this.login.startCountdown();
                        this.login.showDialog(7);
                    }
                } else if (jSONObject.getString("ERRORCODE").equals("010036")) {
                    string = new StringBuilder(String.valueOf(jSONObject.getString("ERRORMSG"))).append("(").append(string).append(")").toString();
                    this.login.dialogMessage = string;
                    this.login.showDialog(2);
                    this.login.isCounting = false;
                } else {
                    string = new StringBuilder(String.valueOf(jSONObject.getString("ERRORMSG"))).append("(").append(string).append(")").toString();
                    this.login.dialogMessage = string;
                    this.login.showDialog(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                string = this.login.getString(R.string.login_failed);
                this.login.dialogMessage = string;
                this.login.showDialog(2);
            }
        }
        super.onPostExecute(obj);
    }
}
