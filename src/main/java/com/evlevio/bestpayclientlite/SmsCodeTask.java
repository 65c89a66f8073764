/*
 * Requests an SMS code for a product number in the background through ProxyRequestSender and
 * reports the outcome on the payment activity. onPreExecute shows dialog 2013112501. On failure,
 * onPostExecute removes that dialog, sets errorMessage, shows dialog 2013112502 and clears the
 * activity's cancelled flag. On success, the progress dialog is left in place, and the number is
 * saved under C_Save when checkRemember is ticked.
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

final class SmsCodeTask extends AsyncTask
{
    final PaymentActivityReal activity;
    /**
     * Set once at construction; sent as PRODUCTNO, and saved to preferences on success.
     */
    private String productNo;

    public SmsCodeTask(PaymentActivityReal paymentactivityreal, String s)
    {
        super();
        activity = paymentactivityreal;
        productNo = s;
    }

    private Object requestSmsCode()
    {
        String s;
        // Built with two empty string arguments; LOCATION is also sent empty.
        List arraylist = RequestUtil.buildCommonParams(activity, "sendauthcode.login", "", "");
        arraylist.add(new BasicNameValuePair("PRODUCTNO", productNo));
        arraylist.add(new BasicNameValuePair("LOCATION", ""));
        try
        {
            RequestUtil.getPostUrl(activity.appVar);
            s = ProxyRequestSender.sendRequest(arraylist, activity);
        }
        catch(ClientProtocolException clientprotocolexception)
        {
            clientprotocolexception.getMessage();
            // Both transport failures return this exact string, which onPostExecute recognises by
            // equality.
            s = activity.getResources().getString(R.string.conntect_time_out);
            return s;
        }
        catch(IOException ioexception)
        {
            ioexception.getMessage();
            s = activity.getResources().getString(R.string.conntect_time_out);
            return s;
        }
        return s;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return requestSmsCode();
    }

    protected final void onPostExecute(Object obj)
    {
        System.out.println((new StringBuilder("GetSmsMsg result = ")).append(obj).toString());
        Log.i("info", (new StringBuilder("GetSmsMsg result = ")).append(obj).toString());
        // A null or non-String result fails this test and changes no dialog, leaving 2013112501
        // showing.
        if(obj instanceof String)
        {
            if(!obj.equals(activity.getResources().getString(R.string.conntect_time_out)))
            {
                try
                {
                    JSONObject jsonobject = new JSONObject((String)obj);
                    String s = jsonobject.getString("ERRORCODE");
                    // 010036 and every other non-success code take identical steps, showing
                    // ERRORMSG followed by the code, for example "Expired(010036)".
                    if("000000".equals(jsonobject.getString("ERRORCODE")))
                    {
                        if(activity.checkRemember.isChecked())
                        {
                            // commit writes at once, so the saved number is stored before anything
                            // else happens.
                            activity.prefEditor.putString("C_Save", productNo);
                            activity.prefEditor.commit();
                        }
                    } else
                    if(jsonobject.getString("ERRORCODE").equals("010036"))
                    {
                        activity.removeDialog(2013112501);
                        activity.errorMessage = (new StringBuilder(String.valueOf(jsonobject.getString("ERRORMSG")))).append("(").append(s).append(")").toString();
                        activity.showDialog(2013112502);
                        activity.cancelled = false;
                    } else
                    {
                        activity.removeDialog(2013112501);
                        activity.errorMessage = (new StringBuilder(String.valueOf(jsonobject.getString("ERRORMSG")))).append("(").append(s).append(")").toString();
                        activity.showDialog(2013112502);
                        activity.cancelled = false;
                    }
                    // Returning here skips the fallback below, while a JSONException anywhere in
                    // the try, such as a missing ERRORMSG, falls through to it.
                    super.onPostExecute(obj);
                    return;
                }
                catch(JSONException jsonexception)
                {
                    jsonexception.printStackTrace();
                }
            }
            // Timeout or unparsable response
            activity.removeDialog(2013112501);
            // Any server text is replaced by the generic get_sms_msg_failed message on this path.
            activity.errorMessage = activity.getString(R.string.get_sms_msg_failed);
            activity.showDialog(2013112502);
            activity.cancelled = false;
        }
        // Reached after the fallback dialog or for a non-String result.
        super.onPostExecute(obj);
    }

    protected final void onPreExecute()
    {
        // Runs on the UI thread before doInBackground, so the progress dialog is up before the
        // request starts.
        activity.showDialog(2013112501);
        super.onPreExecute();
    }
}
