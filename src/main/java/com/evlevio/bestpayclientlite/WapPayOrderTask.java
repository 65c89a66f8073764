/*
 * Submits a WAP bank payment for an existing order and opens the payment page from the reply.
 * doInBackground posts the product number, amount, partner id, order id, pageId and location with
 * the session key. On code 000000, onPostExecute starts WapPay, or AliPayActivity when pageId is
 * 3, for a result with request code 1007 and passes the returned BANKURL. Code 010040 logs in
 * automatically through WapPayAuthCallback with the ids this task holds; other codes show dialog
 * 52 and failures show dialog 54.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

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
 * wap支付订单提交任务
 */
final class WapPayOrderTask extends AsyncTask<String, Void, String>
{

    final PaymentActivityReal activity;


    /**
     * partnerId and orderId are kept for WapPayAuthCallback and for the ORDERID extra, apart from
     * the values passed in params.
     */
    private final String partnerId;

    private final String orderId;

    /**
     * Takes orderId before partnerId, the reverse of WapPayAuthCallback's order.
     */
    WapPayOrderTask( PaymentActivityReal activity,String orderId,String partnerId)
    {
        this.activity = activity;
        this.orderId = orderId;
        this.partnerId = partnerId;
    }

    @Override
    protected void onPreExecute()
    {

    }

    /**
     * Runs on the UI thread. The timeout string leads to the note8 message; any other reply is
     * parsed as JSON, and a JSONException is printed and also leads to the note8 message.
     */
    @Override
    protected void onPostExecute( String result)
    {
        String mesrsp = result;
        Context context= activity;
        try
        {
            // Dialog 50 is removed before parsing; the 010040 branch shows it again until
            // WapPayAuthCallback removes it.
            activity.removeDialog(50);
            if (!mesrsp.equals(context.getResources().getString(R.string.conntect_time_out)))
            {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(mesrsp);
                //判断errorcode
                if ("000000".equals(jsonObject.getString("ERRORCODE")))
                {
                    // 取产品编号
                    String productno = ((ApplicationVar) activity.getApplication()).getProductNo();
                    //取位置
                    String location = ((ApplicationVar) activity.getApplication()).getLocation();
                    //生成intent对象
                    Intent i = new Intent(activity, WapPay.class);
                    // pageId 3 switches the target to AliPayActivity; every other pageId keeps
                    // WapPay.
                    if (activity.pageId == 3)
                    {// 支付宝
                        i = new Intent(activity, AliPayActivity.class);
                    }
                    // 传递参数
                    Bundle bundle = new Bundle();
                    // A reply without BANKURL throws here and ends in the catch with dialog 54,
                    // after the Intent is built but before any activity starts.
                    bundle.putString("WAPPAYURL",jsonObject.getString("BANKURL"));
                    bundle.putString("PRODUCTNO",productno);
                    // ORDERID comes from the constructor's orderId field, not from params[3].
                    bundle.putString("ORDERID", orderId);
                    bundle.putString("LOCATION", location);
                    bundle.putString("SESSIONKEY",((ApplicationVar)activity.getApplication()).getSessionKey());
                    bundle.putString("WAP_TYPE", "wap_type_recharge");
                    i.putExtras(bundle);
                    // The opened page's result comes back to the activity's onActivityResult with
                    // request code 1007.
                    activity.startActivityForResult(i, 1007);
                }
                else if("010040".equals(jsonObject.getString("ERRORCODE")))
                {// 未登录，自动登录
                    ApplicationVar ac = (ApplicationVar)activity.getApplication();
                    AutoLoginManager alm = new AutoLoginManager(activity,ac);
                    activity.showDialog(50);
                    alm.autoLogin(new WapPayAuthCallback(this,partnerId,orderId));

                }

                else
                {// 其他错误，显示错误信息
                    // Example: ERRORMSG "denied" with ERRORCODE "200001" gives "denied(200001)".
                    activity.dialogMessage = jsonObject.getString("ERRORMSG")
                            +"(" + jsonObject.getString("ERRORCODE") + ")";
                    activity.showDialog(52);
                }
            }
            else
            {
                activity.dialogMessage = context.getResources().getString(R.string.account_net_bank_dialog_note8);
                activity.showDialog(54);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            activity.dialogMessage = context.getResources().getString(R.string.account_net_bank_dialog_note8);
            activity.showDialog(54);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params)
    {
        // 产品信息
        String productno = params[0];
        String txnamount = params[1];
        String pId = params[2];
        // This local orderId shadows the field; only the posted ORDERID uses it.
        String orderId = params[3];
        String location = params[4];
        String mesrsp = "";
        String sessionkey;
        Context context = activity;
        ApplicationVar ac = (ApplicationVar)activity.getApplication();
        String url = "https://client.payment.example:8091/MEPF_INF2/httppost";
        sessionkey= ac.getSessionKey();
        List<NameValuePair> params2 = Util.getJsonHttpParams(context,"wapbankpay", "",sessionkey);
        params2.add(new BasicNameValuePair("PRODUCTNO",productno));
        params2.add(new BasicNameValuePair("TXNAMOUNT",txnamount));
        params2.add(new BasicNameValuePair("PARTNERID",pId));
        params2.add(new BasicNameValuePair("ORDERID",orderId));
        // PAGEID is read from the activity at send time, on the background thread; onPostExecute
        // reads pageId again to choose the target page.
        params2.add(new BasicNameValuePair("PAGEID",String.valueOf(activity.pageId)));
        params2.add(new BasicNameValuePair("LOCATION",location));//位置信息
        try
        {
            mesrsp = BestPayRequest.send(url, params2, context);
        }
        catch (ClientProtocolException e)
        {
            e.getMessage();
            // Any send error becomes the conntect_time_out string, which onPostExecute treats as a
            // transport failure.
            mesrsp = context.getResources().getString(R.string.conntect_time_out);
        }
        catch (IOException e)
        {
            e.getMessage();
            mesrsp = context.getResources().getString(R.string.conntect_time_out);
        }
        return mesrsp;
    }

}
