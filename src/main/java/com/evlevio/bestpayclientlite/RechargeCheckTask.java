/*
 * Queries a recharge's result in the background. doInBackground posts the product number and
 * location with the session key from ApplicationVar. onPostExecute, on the UI thread, removes
 * dialog 56 and shows dialog 55 or 57 based on ERRORCODE and READY. Code 010040 shows dialog 56
 * again and logs in automatically; RechargeCheckAuthCallback then repeats the query through
 * checkRechargeResult.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.AutoLoginManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 11888查询充值结果任务
 */
final class RechargeCheckTask extends AsyncTask<String, Void, String>
{

    final PaymentActivityReal activity;

    RechargeCheckTask(PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {

    }

    @Override
    protected void onPostExecute( String result)
    {
        String mesrsp = result;
        try
        {
            activity.removeDialog(56);
            JSONObject jsonObject = null;
            // Any reply that is not JSON, or that lacks ERRORCODE, READY, TIPS or ERRORMSG where
            // one is read, lands in the catch and shows the query-failed message in dialog 57.
            jsonObject = new JSONObject(mesrsp);
            //判断errorcode
            if ("000000".equals(jsonObject.getString("ERRORCODE")))
            {
                // READY "0" shows the server's TIPS text, "1" shows dialog 55 and "" shows the
                // query-failed message; any other READY value shows no dialog.
                if(jsonObject.getString("READY").equals("0"))
                {
                    activity.dialogMessage = jsonObject.getString("TIPS");
                    activity.showDialog(57);
                }
                else if(jsonObject.getString("READY").equals("1"))
                {
                    activity.showDialog(55);
                }
                else if(jsonObject.getString("READY").equals(""))
                {
                    activity.dialogMessage = activity.getString(R.string.check_118888_result_failed);
                    activity.showDialog(57);
                }
            }
            else if("010040".equals(jsonObject.getString("ERRORCODE")))
            {// 未登录，自动登录
                ApplicationVar ac = (ApplicationVar)activity.getApplication();
                AutoLoginManager alm = new AutoLoginManager(activity,ac);
                // Dialog 56 stays up during auto-login; each RechargeCheckAuthCallback path
                // removes it.
                activity.showDialog(56);
                alm.autoLogin(new RechargeCheckAuthCallback(this));

            }
            else
            {// 其他错误，显示错误信息
                activity.dialogMessage = jsonObject.getString("ERRORMSG");
                activity.showDialog(57);
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
            activity.dialogMessage = activity.getString(R.string.check_118888_result_failed);
            activity.showDialog(57);
        }
        super.onPostExecute(result);
    }

    @Override
    protected  String doInBackground(String... params)
    {
        // 产品信息
        String productno = params[0];
        String location = params[1];
        String mesrsp = "";
        String sessionkey;

        Context context = activity;
        ApplicationVar ac = (ApplicationVar)activity.getApplication();
        String url = "https://client.payment.example:8091/MEPF_INF2/httppost";
        sessionkey= ac.getSessionKey();
        List<NameValuePair> params2 = Util.getJsonHttpParams(context,"rechargecheck.11888", "",sessionkey);
        params2.add(new BasicNameValuePair("PRODUCTNO",productno));
        params2.add(new BasicNameValuePair("LOCATION",location));//位置信息
        try
        {
            mesrsp = BestPayRequest.send(url, params2, context);
        }
        catch (ClientProtocolException e)
        {
            // On a transport error the exception message becomes the result, and onPostExecute
            // parses it like a reply, so text that is not JSON ends in its catch branch.
            mesrsp = e.getMessage();
        }
        catch (IOException e)
        {
            mesrsp = e.getMessage();
        }
        return mesrsp;
    }

}
