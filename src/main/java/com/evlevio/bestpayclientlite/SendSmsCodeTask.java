/*
 * Asks the server to send an SMS verification code to a phone number. onPreExecute shows dialog 7,
 * doInBackground posts a sendauthcode.login request, and onPostExecute inspects the reply. Every
 * failure path dismisses dialog 7, puts a message in dialogMessage, shows dialog 2 and clears
 * activity.isCounting. On success, the number is saved under C_Save when the save checkbox is
 * ticked.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.ProxyRequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SendSmsCodeTask extends AsyncTask {
    final TelecomLogin activity;
    /**
     * Phone number the code is sent to, and also the value saved under C_Save on success.
     */
    private String productNo;

    public SendSmsCodeTask(TelecomLogin telecomLogin, String productNo) {
        super();
        activity = telecomLogin;
        this.productNo = productNo;
    }

    /**
     * Builds the shared parameters for sendauthcode.login plus PRODUCTNO and an empty LOCATION,
     * and returns the raw reply, or the conntect_time_out text if sending throws.
     */
    private Object sendSmsCode() {
        String result = null;
        List params = RequestUtil.buildCommonParams(activity, "sendauthcode.login",
                "", "");
        params.add(new BasicNameValuePair("PRODUCTNO", productNo));
        params.add(new BasicNameValuePair("LOCATION", ""));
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
        return sendSmsCode();
    }

    protected final void onPostExecute(Object result) {
        // Unlike the login tasks, the full reply text is printed and logged.
        System.out.println((new StringBuilder("GetSmsMsg result = "))
                .append(result).toString());
        Log.i("info", (new StringBuilder("GetSmsMsg result = ")).append(result)
                .toString());
        if (result instanceof String) {
            String resultStr = (String) result;
            // The network-failure case shows get_sms_msg_failed rather than the timeout text
            // itself.
            if (result.equals(activity.getResources().getString(
                    R.string.conntect_time_out))) {
                activity.dismissDialog(7);
                activity.dialogMessage = activity
                        .getString(R.string.get_sms_msg_failed);
                activity.showDialog(2);
                activity.isCounting = false;
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    String errorCode;
                    // Success neither dismisses dialog 7 nor changes isCounting here.
                    if ("000000".equals(errorCode = jsonObj
                            .getString("ERRORCODE"))) {
                        if (activity.saveCheckBox.isChecked()) {
                            activity.prefsEditor.putString("C_Save",
                                    productNo);
                            activity.prefsEditor.commit();
                        }
                    } else if (jsonObj.getString("ERRORCODE").equals("010036")) {
                        activity.dismissDialog(7);
                        activity.dialogMessage = (new StringBuilder(
                                String.valueOf(jsonObj.getString("ERRORMSG"))))
                                .append("(").append(errorCode).append(")")
                                .toString();
                        activity.showDialog(2);
                        activity.isCounting = false;
                    } else {
                        activity.dismissDialog(7);
                        activity.dialogMessage = (new StringBuilder(
                                String.valueOf(jsonObj.getString("ERRORMSG"))))
                                .append("(").append(errorCode).append(")")
                                .toString();
                        activity.showDialog(2);
                        activity.isCounting = false;
                    }
                } catch (JSONException e) {
                    // Unparseable JSON, or a missing ERRORCODE or ERRORMSG key, ends here with the
                    // generic get_sms_msg_failed text.
                    e.printStackTrace();
                    activity.dismissDialog(7);
                    activity.dialogMessage = activity
                            .getString(R.string.get_sms_msg_failed);
                    activity.showDialog(2);
                    activity.isCounting = false;
                }
            }
        }
        super.onPostExecute(result);
    }

    protected final void onPreExecute() {
        // Dialog 7 is shown before the background request starts; each failure branch in
        // onPostExecute dismisses it.
        activity.showDialog(7);
        super.onPreExecute();
    }
}
