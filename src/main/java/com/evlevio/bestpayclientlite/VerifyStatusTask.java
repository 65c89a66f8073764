/*
 * Queries the server for the user's real-name verification status and routes the reply to
 * RealnameVerifyActivity. Progress dialog 3 is shown in onPreExecute and removed in onPostExecute,
 * which branches on ERRORCODE. The code 000000 packs ten reply fields into an ApproveInfo sent as
 * a what 1 message to the activity's handler, 010040 logs in again with VerifyStatusCallback, and
 * 200010 opens dialog 7. Any other code, or a reply that cannot be parsed, opens dialog 4 with a
 * message.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;
import android.os.Message;

import com.evlevio.bestpayclientlite.pay.ApproveInfo;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class VerifyStatusTask extends AsyncTask
{

    final RealnameVerifyActivity activity;

    VerifyStatusTask(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    /**
     * Expects params as product number, then location. Returns the response text, or the
     * exception's message, which may be null, when the request throws.
     */
    private String queryAuthentication(String... params)
    {
        String productNumber = params[0];
        String location = params[1];
        String name = ((ApplicationVar) activity.getApplication()).getSessionKey();
        List list = RequestUtil.buildCommonParams(activity, "queryAuthentication.idcard", "", name);
        list.add(new BasicNameValuePair("PRODUCTNO", productNumber));
        list.add(new BasicNameValuePair("LOCATION", location));
        String reString;
        try
        {
            reString = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", list, activity);
        }
        catch (ClientProtocolException e)
        {
            reString = e.getMessage();
        }
        catch (IOException e)
        {
            reString = e.getMessage();
        }
        return reString;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return queryAuthentication((String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // A null result becomes the empty string, which fails JSON parsing and is reported with
        // verify_failed.
        String result = obj == null ? "" : (String)obj;
        super.onPostExecute(result);
        activity.removeDialog(3);
        // A reply equal to the conntect_time_out resource string is reported with verify_failed2.
        if (!result.equals(activity.getResources().getString(R.string.conntect_time_out)))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(result);
                String s = jsonobject.getString("ERRORCODE");
                if ("000000".equals(jsonobject.getString("ERRORCODE")))
                {
                    // The ten values are read in this fixed order and passed to ApproveInfo in the
                    // same order. A missing key throws JSONException and leads to verify_failed.
                    String fields[] = new String[10];
                    fields[0] = jsonobject.getString("COUNT");
                    fields[1] = jsonobject.getString("PRODUCTNO");
                    fields[2] = jsonobject.getString("CUSTOMERNO");
                    fields[3] = jsonobject.getString("CUSTOMERNAME");
                    fields[4] = jsonobject.getString("CUSTOMERGRADE");
                    fields[5] = jsonobject.getString("CHECKFLAG");
                    fields[6] = jsonobject.getString("IDTYPE");
                    fields[7] = jsonobject.getString("IDNO");
                    fields[8] = jsonobject.getString("REQUESTTIME");
                    fields[9] = jsonobject.getString("REQUESTCHANNEL");
                    ApproveInfo approveinfo = new ApproveInfo(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8], fields[9]);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = approveinfo;
                    activity.handler.sendMessage(message);
                } else if ("010040".equals(jsonobject.getString("ERRORCODE")))
                {
                    ApplicationVar dat = (ApplicationVar)activity.getApplication();
                    LoginHelper loginhelper = new LoginHelper(activity, dat);
                    // Dialog 3 is shown again while the login runs; VerifyStatusCallback removes
                    // it on every outcome.
                    activity.showDialog(3);
                    loginhelper.login(new VerifyStatusCallback(this));
                } else if ("200010".equals(s))
                {
                    activity.showDialog(7);
                } else
                {
                    // The message is ERRORMSG followed by the code in brackets, e.g. ERRORMSG Busy
                    // with code 123456 gives Busy(123456).
                    activity.message = (new StringBuilder(String.valueOf(jsonobject.getString("ERRORMSG")))).append("(").append(s).append(")").toString();
                    activity.showDialog(4);
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
                activity.message = activity.getString(R.string.verify_failed);
                activity.showDialog(4);
            }
        } else
        {
            activity.message = activity.getString(R.string.verify_failed2);
            activity.showDialog(4);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground; dialog 3 stays up until onPostExecute
        // removes it.
        super.onPreExecute();
        activity.message = activity.getString(R.string.verify_status_message);
        activity.showDialog(3);
    }
}
