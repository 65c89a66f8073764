/*
 * Submits a real-name identity check in the background and applies the JSON reply to
 * RealnameVerifyActivity. Progress dialog 6 is shown in onPreExecute and removed in onPostExecute,
 * which branches on ERRORCODE. The code 000000 switches the screen to its submitted state and
 * opens dialog 5, and 010040 logs in again through LoginHelper. Any other code, or a reply that
 * cannot be parsed, sets activity.message and opens dialog 4.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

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

final class CommitVerifyTask extends AsyncTask
{

    final RealnameVerifyActivity activity;

    private CommitVerifyTask(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only delegates to the private
     * one.
     */
    CommitVerifyTask(RealnameVerifyActivity realnameverifyactivity, byte unused)
    {
        this(realnameverifyactivity);
    }

    /**
     * Expects params in the order product number, name, certificate number, photo, location, and
     * fewer than five throws ArrayIndexOutOfBoundsException. Returns the raw response text, or the
     * exception message when the request throws.
     */
    private String submitAuthentication(String... params)
    {
        String productNumber = params[0];
        String name = params[1];
        String certificateNumber = params[2];
        String photo = params[3];
        String location = params[4];
        String accountName = ((ApplicationVar) activity.getApplication()).getSessionKey();
        List list = RequestUtil.buildCommonParams(activity, "authentication.idcard", "", accountName);
        String certType = "1";
        // Strips every CR and LF character from the photo string so it is sent as one unbroken
        // value.
        String cleanPhoto = photo.replace("\n", "").replace("\r", "");
        list.add(new BasicNameValuePair("PRODUCTNO", productNumber));
        list.add(new BasicNameValuePair("NAME", name));
        list.add(new BasicNameValuePair("CERTTYPE", certType));
        list.add(new BasicNameValuePair("CERTNUM", certificateNumber));
        list.add(new BasicNameValuePair("PHOTO", cleanPhoto));
        list.add(new BasicNameValuePair("LOCATION", location));
        String reString;
        try
        {
            reString = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", list, activity);
        }
        catch (ClientProtocolException e)
        {
            // Here and in the next catch, String.valueOf turns a null message into the text null.
            // That text then fails JSON parsing in onPostExecute and shows verify_failed3, instead
            // of s.equals throwing a NullPointerException.
            reString = String.valueOf(e.getMessage());
        }
        catch (IOException e)
        {
            reString = String.valueOf(e.getMessage());
        }
        return reString;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Runs off the UI thread. The cast succeeds only if the array given to execute is itself a
        // String array.
        return submitAuthentication((String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s = (String)obj;
        activity.removeDialog(6);
        // A reply equal to the conntect_time_out resource string is taken as a connection failure
        // and is reported with verify_failed4.
        if (!s.equals(activity.getString(R.string.conntect_time_out)))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                String s1 = jsonobject.getString("ERRORCODE");
                if ("000000".equals(s1))
                {
                    activity.getApplication();
                    activity.statusButton.setText(R.string.verify_status2);
                    activity.commandLayout.setVisibility(View.VISIBLE);
                    activity.commitButton.setVisibility(View.GONE);
                    activity.commitButton.setEnabled(false);
                    // The estimated date is wrapped in a red font tag between
                    // verify_commit_message2 and verify_commit_message4, and the whole string is
                    // rendered through Html.fromHtml.
                    activity.descriptionView.setText(Html.fromHtml((new StringBuilder(String.valueOf(activity.getString(R.string.verify_commit_message2)))).append("<font color=#C75555>").append(activity.estimatedDate).append("</font>").append(activity.getString(R.string.verify_commit_message4)).toString()));
                    // The attempt number shown is 1 when the state is 1 with no prior attempts,
                    // and 2 when the state is 3 after one attempt. Any other combination leaves
                    // commandView unchanged.
                    if (activity.resultState.intValue() == 1)
                    {
                        if (activity.attemptCount.intValue() == 0)
                            activity.commandView.setText(Html.fromHtml((new StringBuilder(String.valueOf(activity.getString(R.string.verify_commit_count1)))).append("<font color=#C75555>").append(1).append("</font>").append(activity.getString(R.string.verify_commit_info)).toString()));
                    } else if (activity.resultState.intValue() == 3 && activity.attemptCount.intValue() == 1)
                    {
                        activity.commandView.setText(Html.fromHtml((new StringBuilder(String.valueOf(activity.getString(R.string.verify_commit_count1)))).append("<font color=#C75555>").append(2).append("</font>").append(activity.getString(R.string.verify_commit_info)).toString()));
                    }
                    activity.messageSpanned = Html.fromHtml((new StringBuilder(String.valueOf(activity.getString(R.string.verify_commit_message1)))).append("<font color=#C75555>").append(activity.estimatedDate).append("</font>").append(activity.getString(R.string.verify_commit_message4)).toString());
                    activity.showDialog(5);
                } else if ("010040".equals(s1))
                {
                    ApplicationVar dat = (ApplicationVar)activity.getApplication();
                    LoginHelper loginhelper = new LoginHelper(activity, dat);
                    // Dialog 6 is shown again while the login runs; RegisterDialogCallback
                    // receives this task as its owner.
                    activity.showDialog(6);
                    loginhelper.login(new RegisterDialogCallback(this));
                } else
                {
                    // The message is ERRORMSG followed by the code in brackets, e.g. ERRORMSG Busy
                    // with code 123456 gives Busy(123456).
                    activity.message = (new StringBuilder(String.valueOf(jsonobject.getString("ERRORMSG")))).append("(").append(s1).append(")").toString();
                    activity.showDialog(4);
                }
            }
            catch (JSONException jsonexception)
            {
                // Also reached when the reply lacks ERRORCODE or, on the error path, ERRORMSG,
                // because JSONObject.getString throws for a missing key.
                jsonexception.printStackTrace();
                activity.message = activity.getString(R.string.verify_failed3);
                activity.showDialog(4);
            }
        } else
        {
            activity.message = activity.getString(R.string.verify_failed4);
            activity.showDialog(4);
        }
        super.onPostExecute(obj);
    }

    @Override
    protected final void onPreExecute()
    {
        activity.message = activity.getString(R.string.verify_commit_message);
        activity.showDialog(6);
        super.onPreExecute();
    }
}
