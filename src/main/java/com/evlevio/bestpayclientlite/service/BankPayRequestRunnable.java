/*
 * Sends a bank payment request to the payment endpoint and reports the result to a Handler. On
 * ERRORCODE 000000 it posts 625 with BANKURL as obj; any other code posts 626 with
 * RequestUtil.toIntOrZero of the code in arg1 and ERRORMSG in obj. Both messages carry the
 * caller's tag in arg2 so the receiver can match the reply to its request. No reply posts 6479,
 * and protocol or I/O exceptions post 6477 or 6478.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPayRequestRunnable implements Runnable {
    private Handler handler;
    private Context context;
    private List params;
    private int tag;

    public BankPayRequestRunnable(Context context, Handler handler, List params, int tag) {
        this.context = context;
        this.params = params;
        this.handler = handler;
        this.tag = tag;
    }

    public void run() {
        try {
            String response = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", params, context);
            Message msg = new Message();

            if (response == null) {
                msg.what = 6479;
                handler.sendMessage(msg);
            } else {
                String ERRORCODE = null;
                String ERRORMSG = null;
                String BANKURL = null;
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response);
                    ERRORCODE = jo.getString("ERRORCODE");
                    ERRORMSG = jo.getString("ERRORMSG");
                } catch (JSONException e) {
                    // A parse failure is only logged; if ERRORCODE was never read it stays null,
                    // and the reply is reported as 626 with a null obj.
                    e.printStackTrace();
                }

                if ("000000".equals(ERRORCODE)) {
                    try {
                        // A missing BANKURL is only logged, so 625 can still arrive with a null
                        // obj.
                        BANKURL = jo.getString("BANKURL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msg.what = 625;
                    msg.obj = BANKURL;
                    msg.arg2 = tag;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 626;
                    msg.arg1 = RequestUtil.toIntOrZero(ERRORCODE);
                    msg.obj = ERRORMSG;
                    msg.arg2 = tag;
                    handler.sendMessage(msg);
                }
            }
        } catch (ClientProtocolException e) {
            Message msg = new Message();
            msg.what = 6477;
            handler.sendMessage(msg);
            e.printStackTrace();
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 6478;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
