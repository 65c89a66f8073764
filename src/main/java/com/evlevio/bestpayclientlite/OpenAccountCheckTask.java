/*
 * Runs an open-account check for Account_OpenAccountActivity off the UI thread, then acts on the
 * JSON reply on the UI thread. doInBackground takes the product number and the location as
 * strings, adds them to the common parameters built from the session key, and posts them with
 * RequestSender. Network errors are only printed and leave an empty reply. onPostExecute branches
 * on ERRORCODE and READY to show confirmation dialog 3, call requestProduct, reveal notCrmBody, or
 * show notice dialog 2.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;
import android.view.View;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class OpenAccountCheckTask extends AsyncTask {
    final Account_OpenAccountActivity activity;

    OpenAccountCheckTask(Account_OpenAccountActivity a) {
        activity = a;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestOpenAccountCheck((String[]) params);
    }

    private String requestOpenAccountCheck(String... params) {
        // params[0] is the product number and params[1] the location. With fewer than two entries
        // this throws ArrayIndexOutOfBoundsException.
        String productno = params[0];
        String location = params[1];
        String accountName = ((ApplicationVar) activity.getApplication()).getSessionKey();

        // Starts empty, so a failed send returns "" and onPostExecute falls into its JSONException
        // branch.
        String jsonString = "";
        List list = RequestUtil.buildCommonParams(activity, "openaccountcheck", "", accountName);
        list.add(new BasicNameValuePair("PRODUCTNO", productno)); // 产品编号
        list.add(new BasicNameValuePair("LOCATION", location)); // 地区

        try {
            jsonString = RequestSender.sendRequest("https://api.paygateway.example/MEPF_INF2/httppost", list, activity);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonString = (String) result;
        JSONObject jsonObj;
        try {
            // An empty or malformed reply throws JSONException here, and dialog 2 is shown instead.
            jsonObj = new JSONObject(jsonString);

            String errorcode = jsonObj.getString("ERRORCODE");

            if ("000000".equals(errorcode)) {
                // 返回成功
                int ready = jsonObj.getInt("READY");
                // READY 0 stores TIPS in confirmMessage and shows dialog 3. READY 1 calls
                // requestProduct. READY 2 hides waitingLayout and shows notCrmBody. Any other
                // value does nothing.
                if (ready == 0) {
                    activity.confirmMessage = jsonObj.getString("TIPS");
                    activity.showDialog(3);
                } else if (ready == 1 || ready == 2) {
                    if (ready == 1) {
                        activity.requestProduct();
                    } else if (ready == 2) {
                        activity.waitingLayout.setVisibility(View.GONE);
                        activity.notCrmBody.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 返回失败
                String errorMsg = jsonObj.getString("ERRORMSG");
                // Joins the message and code, for example ERRORMSG "timeout" with ERRORCODE
                // "900001" gives "timeout(900001)".
                activity.noticeMessage = errorMsg + "(" + errorcode + ")";
                activity.showDialog(2);
            }
        } catch (JSONException e) {
            // A missing ERRORCODE, READY, TIPS or ERRORMSG key also lands here and shows a generic
            // "request failed, retry later" notice in dialog 2.
            e.printStackTrace();
            activity.noticeMessage = "请求失败，请稍后重试";
            activity.showDialog(2);
        }
        super.onPostExecute(jsonString);
    }
}
