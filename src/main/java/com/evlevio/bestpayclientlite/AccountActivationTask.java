/*
 * Runs an account-activation request off the UI thread for an Account_TelecomActivate screen and
 * maps the JSON reply to one of its dialogs. onPreExecute shows dialog 1. doInBackground posts the
 * product number and location along with the common parameters and the session key. onPostExecute
 * removes dialog 1, then shows dialog 2 on success, 3 on a server error and 6 otherwise, passing
 * text through the activity's confirmMessage and errorMessage fields.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountActivationTask extends AsyncTask {
    final Account_TelecomActivate activity;

    AccountActivationTask(Account_TelecomActivate telecom) {
        super();
        activity = telecom;
    }

    /**
     * Transport exceptions are not rethrown; their message becomes the return value, so the result
     * is a response body, an error text or null.
     */
    private String requestActivation(String as[]) {
        String s = as[0];
        String s1 = as[1];
        List list = RequestUtil.buildCommonParams(activity, "accountActivation", "",
                ((com.evlevio.bestpayclientlite.util.ApplicationVar) activity.getApplication()).getSessionKey());
        list.add(new BasicNameValuePair("PRODUCTNO", s));
        list.add(new BasicNameValuePair("LOCATION", s1));
        String s2;
        try {
            s2 = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", list, activity);
        } catch (ClientProtocolException e) {
            s2 = e.getMessage();
        } catch (IOException e1) {
            s2 = e1.getMessage();
        }

        return s2;
    }

    protected final Object doInBackground(Object[] objectarray) {
        // The params array itself must be a String[], as from execute(new String[] {number,
        // location}); separate String arguments arrive in an Object[] and fail this cast.
        return requestActivation((String[]) objectarray);
    }

    protected final void onPostExecute(Object obj) {
        String s = (String) obj;
        activity.removeDialog(1);
        // A null result, the timeout string, or any text that fails JSON parsing (such as an
        // exception message) ends at dialog 6.
        if (s != null && !s.equals(activity.getString(R.string.conntect_time_out))) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                if ("000000".equals(jsonobject.getString("ERRORCODE"))) {
                    activity.confirmMessage = activity.getResources().getString(R.string.account_open_account_res_succ);
                    activity.showDialog(2);
                    return;
                }
                // For example, ERRORMSG "Bad number" with ERRORCODE 010001 becomes "Bad
                // number(010001)".
                activity.errorMessage = (new StringBuilder(String.valueOf(jsonobject.getString("ERRORMSG")))).
                        append("(").append(jsonobject.getString("ERRORCODE")).append(")").toString();
                activity.showDialog(3);
                return;
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        activity.errorMessage = activity.getString(R.string.telecom_open_timeout);
        activity.showDialog(6);
    }

    protected final void onPreExecute() {
        activity.showDialog(1);
    }
}
