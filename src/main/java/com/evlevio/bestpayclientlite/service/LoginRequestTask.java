/*
 * Sends one POST from the running thread and reports the outcome to a Handler as one Message. A
 * null reply gives 109, a ClientProtocolException 108 and an IOException 107. A parsed reply gives
 * 623 for ERRORCODE "000000" or 624 otherwise. Unlike the other request tasks, both exception
 * paths also write a line through Logger.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Logger;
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

public final class LoginRequestTask implements Runnable {
    private Context context;
    private Handler handler;
    private List params;

    public LoginRequestTask(Context context, Handler handler, List params) {
        super();
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = "https://client.payment.example/MEPF_INF2/httppost";
        try {
            // A null return is treated apart from exceptions and produces message 109.
            String response = RequestSender.sendRequest(url, this.params, this.context);
            Message message = new Message();
            if(response == null) {
                message.what = 109;
                this.handler.sendMessage(message);
            }
            else {
                String errorCode = null;
                String errorMsg = null;
                // Unparseable JSON or a missing ERRORCODE leaves errorCode null, which sends 624.
                // A missing ERRORMSG alone leaves only errorMsg null.
                try {
                    JSONObject json = new JSONObject(response);
                    errorCode = json.getString("ERRORCODE");
                    errorMsg = json.getString("ERRORMSG");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if("000000".equals(errorCode)) {
                    // The success message carries only its code, with no arg1 or obj.
                    message.what = 623;
                    this.handler.sendMessage(message);
                }
                else {
                    message.what = 624;
                    // arg1 is the code as an int via RequestUtil.toIntOrZero, and obj is the raw
                    // ERRORMSG text, which may be null.
                    message.arg1 = RequestUtil.toIntOrZero(errorCode);
                    message.obj = errorMsg;
                    this.handler.sendMessage(message);
                }
            }
        }
        catch (ClientProtocolException e) {
            // A new Message is built because the try block's message is out of scope.
            Message message = new Message();
            message.what = 108;
            this.handler.sendMessage(message);
            // Besides the stack trace, the failure is logged through Logger with an empty tag.
            Logger.debug("", "reponse1:" + e.toString());
            e.printStackTrace();
        }
        catch (IOException e) {
            Message message = new Message();
            // Codes 107, 108 and 109 are the same numbers ServerRequestTask sends for the same
            // three failures.
            message.what = 107;
            this.handler.sendMessage(message);
            Logger.debug("", "reponse2:" + e.toString());
            e.printStackTrace();
        }
    }
}
