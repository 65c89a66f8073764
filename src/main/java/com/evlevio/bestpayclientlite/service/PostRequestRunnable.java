/*
 * Posts a caller-built parameter list to the payment endpoint and reports the outcome to a Handler
 * without further processing. Code 000000 posts 11080501 with ERRORMSG in obj; any other code
 * posts 11080502 with RequestUtil.toIntOrZero of the code in arg1 and ERRORMSG in obj. No reply
 * posts 11080505, and protocol or I/O exceptions post 11080503 or 11080504.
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

public class PostRequestRunnable implements Runnable {
    private Handler handler;
    private Context context;
    private List params;

    public PostRequestRunnable(Context context, Handler handler, List params) {
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    public void run() {
        try {
            String response = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", params, context);
            Message msg = new Message();

            if (response == null) {
                msg.what = 11080505;
                handler.sendMessage(msg);
            } else {
                String ERRORCODE = null;
                String ERRORMSG = null;

                try {
                    JSONObject jo = new JSONObject(response);
                    ERRORCODE = jo.getString("ERRORCODE");
                    ERRORMSG = jo.getString("ERRORMSG");
                } catch (JSONException e) {
                    // A parse failure is only logged; if ERRORCODE was never read it stays null
                    // and the reply becomes 11080502.
                    e.printStackTrace();
                }

                if ("000000".equals(ERRORCODE)) {
                    msg.what = 11080501;
                    // On success the server's ERRORMSG text is still passed along in obj for the
                    // receiver to use.
                    msg.obj = ERRORMSG;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 11080502;
                    msg.arg1 = RequestUtil.toIntOrZero(ERRORCODE);
                    msg.obj = ERRORMSG;
                    handler.sendMessage(msg);
                }

            }
        } catch (ClientProtocolException e) {
            Message msg = new Message();
            msg.what = 11080503;
            handler.sendMessage(msg);
            e.printStackTrace();
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 11080504;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

}
