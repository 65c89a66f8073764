/*
 * Submits a recharge order in the background and dispatches the reply on the UI thread.
 * doInBackground posts the product number, amount, client order sequence and location with the
 * session key, and turns any transport error into the conntect_time_out string. On code 000000,
 * onPostExecute copies the order fields onto the activity and starts the payment path chosen by
 * activity.bankType. Code 010040 logs in automatically through RechargeAuthCallback, which
 * resubmits via submitRechargeOrder; other codes and failures show dialogs 51, 52 or 54.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.IntentFilter;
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
 * 充值订单提交
 */
final class RechargeOrderTask extends AsyncTask<String, Void, String>
{
    final PaymentActivityReal activity;

    RechargeOrderTask( PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {

    }

    /**
     * Runs on the UI thread. A result equal to the timeout string means the transport failed;
     * anything else is parsed as JSON. A JSONException is printed and a malformed reply shows the
     * same error dialog as a transport failure.
     */
    @Override
    protected void onPostExecute( String result)
    {
        String mesrsp = result;
        Context mContext = activity;
        try
        {
            // Dialog 50 is removed before parsing; the 010040 branch shows it again while
            // auto-login runs.
            activity.removeDialog(50);
            if (!mesrsp.equals(mContext.getResources().getString(R.string.conntect_time_out)))
            {
                JSONObject jsonObject;
                jsonObject = new JSONObject(mesrsp);
                //判断errorcode
                if ("000000".equals(jsonObject.getString("ERRORCODE")))
                {
                    // getString throws on a missing key, so a success reply without any of these
                    // fields jumps to the catch and shows dialog 54; fields read before the
                    // missing one are already overwritten on the activity.
                    activity.orderId = jsonObject.getString("ORDERID");
                    activity.partnerId = jsonObject.getString("PARTNERID");
                    activity.partnerName = jsonObject.getString("PARTNERNAME");
                    activity.productNo = jsonObject.getString("PRODUCTNO");
                    activity.partnerOrderId = jsonObject.getString("PARTNERORDERID");
                    activity.orderId = jsonObject.getString("ORDERID");
                    activity.orderAmount = jsonObject.getString("TXNAMOUNT");
                    activity.rating = jsonObject.getString("RATING");
                    activity.goodsName = jsonObject.getString("GOODSNAME");
                    activity.goodsCount = jsonObject.getString("GOODSCOUNT");
                    activity.sig = jsonObject.getString("SIG");
                    // The nine values are joined in this order with no separator, so partnerId
                    // "P1" and partnerName "Shop" start the string as "P1Shop"; SIG is stored on
                    // its own in sig.
                    activity.signData = activity.partnerId + activity.partnerName + activity.productNo + activity.partnerOrderId
                            + activity.orderId + activity.orderAmount + activity.rating + activity.goodsName
                            + activity.goodsCount;
                    // bankType picks the path: 2 clicks the account button, 6 starts SMS
                    // verification, 4 starts UnionPayManager, 5 goes by retryCount, and any other
                    // value calls sendRechargeRequest.
                    if (activity.bankType == 2)
                    {
                        // performClick runs whatever click listener the account button holds, on
                        // this UI thread.
                        activity.accountButton.performClick();
                    }
                    else if (activity.bankType == 6) { // 短信支付
                        activity.smsReceiver = new PaymentActivityReal$SmsReceiveandmask(activity);
                        // 注册短信广播
                        IntentFilter mIntentFilter = new IntentFilter(
                                "android.provider.Telephony.SMS_RECEIVED");
                        // Priority 1000 places this receiver ahead of lower-priority receivers for
                        // the ordered SMS_RECEIVED broadcast.
                        mIntentFilter.setPriority(1000);
                        activity.registerReceiver(activity.smsReceiver, mIntentFilter);
                        activity.requestSmsAuthCode();
                        // Empties smsEdit so that no text from an earlier attempt remains in the
                        // field.
                        activity.smsEdit.setText("");
                    } else if (activity.bankType == 4)
                    { // 银联手机支付
                        // The receiver is built with payMode, and the manager gets the order
                        // fields just copied from the reply plus activity.location.
                        activity.unionPayReceiver = new UnionPayResultReceiver(activity.payMode);
                        UnionPayManager mUPManager = new UnionPayManager(activity, activity.productNo,
                                activity.orderAmount, activity.goodsCount, activity.goodsName, activity.partnerId,
                                activity.orderId, activity.location, activity.unionPayReceiver, false);
                        mUPManager.startUnionPay();
                    } else if(activity.bankType == 5)
                    {
                        // retryCount 1 maps to code "00" and mode 0, and 2 maps to "01" and
                        // mode 1. Any other value starts the quick-pay plug-in flow from its check.
                        if(activity.retryCount==1)
                        {
                            activity.requestPayCode("00");
                            activity.mode = 0;
                        }
                        else if(activity.retryCount==2)
                        {
                            activity.requestPayCode("01");
                            activity.mode = 1;
                        }
                        else
                        {
                            // Starts the plug-in flow by calling the listener's onClick directly
                            // with a null view.
                            new PluginOpenClickListener(activity).onClick(null);
                        }
                    }
                    else
                    {

                        // Uses PARTNERID and ORDERID from the reply, the same values just stored
                        // on the activity.
                        activity.sendRechargeRequest(jsonObject.getString("PARTNERID"),
                                jsonObject.getString("ORDERID"));
                    }
                }
                else if("010040".equals(jsonObject.getString("ERRORCODE")))
                {// 未登录，自动登录
                    ApplicationVar ac = (ApplicationVar)activity.getApplication();
                    AutoLoginManager alm = new AutoLoginManager(activity, ac);
                    activity.showDialog(50);
                    // RechargeAuthCallback reaches the activity through this task; on success it
                    // refreshes token and productNo and calls submitRechargeOrder.
                    alm.autoLogin(new RechargeAuthCallback(this));
                }
                else if ("200010".equals(jsonObject.getString("ERRORCODE")))
                {
                    // Code 200010 has its own dialog 51 and sets no message.
                    activity.showDialog(51);
                } else {// 其他错误，显示错误信息
                    // Example: ERRORMSG "failed" with ERRORCODE "123456" gives "failed(123456)".
                    activity.dialogMessage = jsonObject.getString("ERRORMSG") + "("
                            + jsonObject.getString("ERRORCODE") + ")";
                    activity.showDialog(52);
                }
            }
            else
            {
                // Reached when the result equals the conntect_time_out string, which
                // doInBackground returns when sending throws.
                activity.dialogMessage = activity.getString(R.string.account_net_bank_dialog_note7);
                activity.showDialog(54);
            }
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
            activity.dialogMessage = activity.getString(R.string.account_net_bank_dialog_note7);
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
        String clientorderseq = params[2];
        String location = params[3];
        String mesrsp = "";
        String sessionkey;

        Context context = activity;
        ApplicationVar ac = (ApplicationVar)activity.getApplication();
        String url = "https://client.payment.example:8091/MEPF_INF2/httppost";
        sessionkey = ac.getSessionKey();
        // getJsonHttpParams builds the base parameter list for the bestpayrecharge request with
        // the current session key; the four order fields are then added to it.
        List<NameValuePair> params2 = Util.getJsonHttpParams(context,"bestpayrecharge","",sessionkey);
        params2.add(new BasicNameValuePair("PRODUCTNO",productno));
        params2.add(new BasicNameValuePair("TXNAMOUNT",txnamount));
        params2.add(new BasicNameValuePair("CLIENTORDERSEQ",clientorderseq));
        params2.add(new BasicNameValuePair("LOCATION",location));//位置信息
        try
        {
            mesrsp = BestPayRequest.send(url, params2, context);
        }
        catch (ClientProtocolException e)
        {
            e.getMessage();
            // The exception is dropped and replaced by the sentinel string that onPostExecute
            // compares against.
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
