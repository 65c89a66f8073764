/*
 * Asks the payment server whether a client update is available and reports the outcome to a
 * Handler. run collects the OS release, device model, channel, IMSI, app version and session key
 * into name-value pairs for method clientupdate.v2, then posts them once with BestPayRequest.send.
 * Each outcome becomes a Message with its own what code. A returned response is turned into a
 * Bundle by buildResultBundle, which relies on parseJson never returning null and on optString
 * turning any missing key into an empty string. The task keeps only the Context and Handler given
 * to its constructor.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.order.ParamNames;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientUpdateTask implements Runnable {

    /**
     * Source of the channel, IMSI, package info and the application object that holds the session
     * key.
     */
    private Context context;

    /**
     * Gets exactly one Message per run, unless run ends with an exception other than the two
     * caught I/O types.
     */
    private Handler handler;

    private static final String SYSTEM = "android";

    public ClientUpdateTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {

        context.getSystemService(Context.TELEPHONY_SERVICE);
        String strSysVersion = Build.VERSION.RELEASE;
        String strModel = Build.MODEL;
        String strChannel = Util.getChanel(context);
        String strVersion = "1.0.0";
        // The installed package's versionName replaces the fallback; if the lookup throws
        // NameNotFoundException, the request reports 1.0.0.
        try {
            strVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        List mParams = new ArrayList();

        mParams.add(new BasicNameValuePair("CHANNELID", strChannel));
        mParams.add(new BasicNameValuePair("TYPE", "01"));
        mParams.add(new BasicNameValuePair("IMSI", Util.getImsi(context)));
        mParams.add(new BasicNameValuePair("CURRENTVERSION",
                strVersion));
        mParams.add(new BasicNameValuePair("SYSTEM", SYSTEM));
        mParams.add(new BasicNameValuePair("SYSVERSION",
                strSysVersion));
        mParams.add(new BasicNameValuePair("PHONE", strModel));
        mParams.add(new BasicNameValuePair("PRODUCTNO", ""));
        mParams.add(new BasicNameValuePair("LOCATION", ""));
        mParams.add(new BasicNameValuePair("method",
                "clientupdate.v2"));
        mParams.add(new BasicNameValuePair("ENCRYPT", ""));
        mParams.add(new BasicNameValuePair("TIMESTAMP", "000004"));
        // The cast requires the application object to be an ApplicationVar; otherwise a
        // ClassCastException leaves run before any request or message. The pair is kept in a
        // variable so it can be taken out of the logged copy.
        BasicNameValuePair sessionKeyParam = new BasicNameValuePair("SESSIONKEY",
                ((ApplicationVar) context.getApplicationContext())
                        .getSessionKey());
        mParams.add(sessionKeyParam);
        mParams.add(new BasicNameValuePair("V", "000001"));
        mParams.add(new BasicNameValuePair("SIG", ""));

        // the session key is left out of the log
        List loggedParams = new ArrayList(mParams);
        // Works on a copy, so mParams as sent still carries the pair; remove drops the first
        // element equal to it.
        loggedParams.remove(sessionKeyParam);
        Logger.debug("payclient", "params = " + loggedParams);

        String strResult = null;
        // Outcome codes: a null response gives 11027, any response gives 11026 with the parsed
        // Bundle, a ClientProtocolException gives 11029 and any other IOException gives 11028. The
        // ClientProtocolException handler must stay first because that class is an IOException
        // subclass.
        try {
            Message message = new Message();
            strResult = BestPayRequest.send("https://pay-client.example:8091/MEPF_INF2/httppost", mParams, context);
            if (strResult == null) {
                message.what = 11027;
            } else {

                message.what = 11026;
                message.setData(buildResultBundle(strResult));
            }
            handler.sendMessage(message);

        } catch (ClientProtocolException e) {
            Message message = new Message();
            message.what = 11029;
            handler.sendMessage(message);
            e.printStackTrace();
        } catch (IOException e) {
            Message message = new Message();
            message.what = 11028;
            handler.sendMessage(message);
            e.printStackTrace();
        }
        // strResult is still null here when send threw or returned null, so null is what gets
        // logged then.
        Logger.debug("payclient", strResult);
    }

    /**
     * Maps every name from ParamNames.getFieldNames to its string in the response, or "" when
     * absent. For example, {"ERRORCODE":"000000"} with names ERRORCODE and ERRORMSG gives
     * ERRORCODE "000000" and ERRORMSG "". Text that isn't JSON still fills the bundle, from
     * parseJson's fallback object.
     */
    private static Bundle buildResultBundle(String content) {
        JSONObject json = parseJson(content);
        Bundle bundle = new Bundle();
        String[] names = ParamNames.getFieldNames();
        System.out.println("length==" + names.length);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            bundle.putString(name, optString(json, name));
        }
        return bundle;
    }

    /**
     * Returns "" when json is null or getString throws because the key is missing, so bundle
     * values are never null.
     */
    private static String optString(JSONObject json, String key) {
        String value = "";
        if (json != null) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    /**
     * Never returns null: text that does not parse as a JSON object yields a new object with
     * ERRORCODE 090004 and a fixed ERRORMSG. A parse failure thus reaches callers as an ordinary
     * server error code.
     */
    private static JSONObject parseJson(String rawData) {
        JSONObject json;
        try {
            json = new JSONObject(rawData);
        } catch (JSONException e) {

            json = new JSONObject();
            try {
                json.put("ERRORCODE", "090004");
                json.put("ERRORMSG", "解析数据错误");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return json;
    }
}
