/*
 * Submits an account-opening request in the background and reports the answer on the activity.
 * onPreExecute shows dialog 1, doInBackground posts the product number, location and reference
 * with the application's session key through BestPayRequest, and onPostExecute removes dialog 1
 * and reads the JSON reply. An ERRORCODE of "000000" sets result 1 and shows success dialog 3. Any
 * other code, or a reply that cannot be parsed, fills promptMessage and shows dialog 2.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class OpenAccountTask3 extends AsyncTask {
    final Account_OpenAccountActivity activity;
    
    OpenAccountTask3(Account_OpenAccountActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // params must be a String array holding the product number, location and reference, in
        // that order; fewer than three elements make submitOpenAccount throw
        // ArrayIndexOutOfBoundsException.
        String[] strings = (String[]) params;
        return this.submitOpenAccount(strings);
    }
    
    @Override
    protected final void onPostExecute(Object param)
    {
        String result = (String) param;
        // Dialog 1, shown in onPreExecute, is removed before any result dialog appears, whatever
        // the outcome.
        this.activity.removeDialog(1);
        try {
            // An empty or non-JSON response throws JSONException here; the error dialog then says
            // the connection failed.
            JSONObject localJSONObject = new JSONObject(result);
            if ("000000".equals(localJSONObject.getString("ERRORCODE"))) {
                this.activity.confirmMessage = this.activity.getResources().getString(R.string.account_open_account_res_succ);
                activity.setResult(1);
                activity.showDialog(3);
            } else {
                // The message is built as ERRORMSG followed by the code in brackets; for example,
                // ERRORMSG "busy" with ERRORCODE "100001" gives "busy(100001)".
                this.activity.promptMessage = new StringBuilder(String.valueOf(localJSONObject.getString("ERRORMSG"))).append("(").append(localJSONObject.getString("ERRORCODE")).append(")").toString();
                this.activity.showDialog(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.promptMessage = this.activity.getString(R.string.conntect_time_out);
            this.activity.showDialog(2);
        }
        super.onPostExecute(param);
    }
    
    @Override
    protected final void onPreExecute()
    {
        activity.showDialog(1);
    }
    
    /**
     * 提交电信账户开户请求
     */
    private String submitOpenAccount(String... params)
    {
        String productNo = params[0];
        String location = params[1];
        String reference = params[2];
        String url = ((ApplicationVar) this.activity.getApplication()).getSessionKey();
        String service = "openaccountconfirm";
        // The list returned here must accept additions, because the three account fields are
        // appended to it after the common fields.
        List nameValuePairs = Util.getJsonHttpParams(activity, service, "", url);
        nameValuePairs.add(new BasicNameValuePair("PRODUCTNO", productNo));
        nameValuePairs.add(new BasicNameValuePair("LOCATION", location));
        nameValuePairs.add(new BasicNameValuePair("REFERENCE", reference));

        // Protocol and I/O errors are only printed, so on failure response keeps its initial value
        // and onPostExecute sends it to the JSON parse.
        String response = "";
        try {
        	// POST提交
        	response = BestPayRequest.send("https://client.paygateway.example:8091/MEPF_INF2/httppost", nameValuePairs, activity);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
