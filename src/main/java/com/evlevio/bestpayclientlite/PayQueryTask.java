/*
 * Queries a payment account's state for PaymentActivityReal in the background. doInBackground
 * builds a toPayQuery request from the activity's session key, order id, product number and
 * location and posts it through BestPayRequest. onPostExecute then parses the JSON reply on the UI
 * thread. On code 000000 it stores SUPPLYORGCODE4 in bankCardFlags and calls requestNoPasswordPay.
 * On 010040 it runs AutoLoginManager, whose SessionReadyCallback starts a fresh task. A network
 * failure comes back as the timeout text and ends in a toast.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.AutoLoginManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class PayQueryTask extends AsyncTask {

    final PaymentActivityReal activity;

    private PayQueryTask(PaymentActivityReal activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. SessionReadyCallback builds new tasks through this
     * package-visible constructor.
     */
    PayQueryTask(PaymentActivityReal activity, byte b) {
        this(activity);
    }

    /**
     * params[0] is the TYPE: "00" sends the activity's orderId, and any other value sends an empty
     * ORDERID. The method returns the raw response body, or the conntect_time_out resource text
     * when the post throws. onPostExecute tells failure apart by comparing against that text.
     */
    private String queryPayResult(String... params) {
        System.out.println("调用活动接口");

        String retString = "";
        String type = params[0];
        List httpParams = Util.getJsonHttpParams(activity, "toPayQuery", "",
                activity.appVar.getSessionKey());

        if ("00".equals(type)) {
            httpParams.add(new BasicNameValuePair("ORDERID", activity.orderId));
        } else {
            httpParams.add(new BasicNameValuePair("ORDERID", ""));
        }

        httpParams.add(new BasicNameValuePair("TYPE", type));
        httpParams.add(new BasicNameValuePair("PRODUCTNO", activity.productNo));
        httpParams.add(new BasicNameValuePair("LOCATION", activity.location));
        try {
            retString = BestPayRequest.send("https://client.walletapp.example:8091/MEPF_INF2/httppost",
                    httpParams, activity);
        } catch (ClientProtocolException e) {
            retString = activity.getResources().getString(R.string.conntect_time_out);
            e.getMessage();
        } catch (IOException e) {
            retString = activity.getResources().getString(R.string.conntect_time_out);
            e.getMessage();
        }

        System.out.println("检查活动机会的结果：" + retString);
        return retString;
    }

    @Override
    protected final Object doInBackground(Object[] parameters) {
        String[] params = (String[]) parameters;
        return queryPayResult(params);
    }

    @Override
    protected final void onPostExecute(Object o) {
        String result = (String) o;
        // A null result fails the instanceof test. Null and the timeout text both skip parsing,
        // and a message is shown.
        if (result instanceof String && !result
                .equals(this.activity.getResources().getString(R.string.conntect_time_out))) {
            try {
                JSONObject jsonObj = new JSONObject(result);

                // A code that is neither 000000 nor 010040 falls through without any message.
                String errorCode = jsonObj.getString("ERRORCODE");
                if ("000000".equals(jsonObj.getString("ERRORCODE"))) {
                    activity.bankCardFlags = jsonObj.getString("SUPPLYORGCODE4");

                    System.out.println("mSupplyOrgCode4====" + activity.bankCardFlags);
                    activity.requestNoPasswordPay();
                } else if ("010040".equals(errorCode)) {
                    // log in again, then repeat the query
                    ApplicationVar appVar = (ApplicationVar) this.activity.getApplication();
                    AutoLoginManager loginMgr = new AutoLoginManager(activity, appVar);
                    loginMgr.autoLogin(new SessionReadyCallback(
                            this));
                }
            } catch (JSONException e) {
                // A parse error, including a missing ERRORCODE, is printed and a message is
                // shown.
                e.printStackTrace();
                Toast.makeText(activity, R.string.conntect_time_out, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.conntect_time_out, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
