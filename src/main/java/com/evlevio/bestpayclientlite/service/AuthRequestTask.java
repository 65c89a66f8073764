/*
 * Sends one POST from whatever thread runs it and reports the outcome to a Handler as a single
 * Message. A null reply gives 631, protocol and I/O exceptions give 629 and 630, and a parsed
 * reply gives 627 for ERRORCODE "000000" or 628 otherwise. The constructor's requestId is echoed
 * in arg2 of the 627 and 628 messages so the receiver can match them to its request.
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

public final class AuthRequestTask implements Runnable {
    private Context context;
    private Handler handler;
    private List params;
    /**
     * Returned unchanged in arg2 of the 627 and 628 replies. It is not sent to the server.
     */
    private int requestId;

    public AuthRequestTask(Context context, Handler handler, List params, int requestId) {
        super();
        this.context = context;
        this.params = params;
        this.handler = handler;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        String url = "https://client.payment.example/MEPF_INF2/httppost";
        try {
            // A null return is handled apart from thrown exceptions, each with its own message
            // code.
            String response = RequestSender.sendRequest(url, this.params, this.context);
            Message message = new Message();
            String errorMsg = null;
            if(response == null) {
                message.what = 631;
                this.handler.sendMessage(message);
            }
            else {
                String errorCode = null;
                // If the reply is not JSON or lacks ERRORCODE, errorCode stays null and the 628
                // branch is taken. If only ERRORMSG is missing, errorCode is still read and
                // errorMsg stays null.
                try {
                    JSONObject json = new JSONObject(response);
                    errorCode = json.getString("ERRORCODE");
                    errorMsg = json.getString("ERRORMSG");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if("000000".equals(errorCode)) {
                    message.what = 627;
                    message.arg2 = this.requestId;
                    // On "000000" the server's ERRORMSG text still goes out in obj.
                    message.obj = errorMsg;
                    this.handler.sendMessage(message);
                }
                else {
                    System.out.println("errorcode == " + errorCode);
                    System.out.println("errormsg == " + errorMsg);
                    message.what = 628;
                    // arg1 holds errorCode after RequestUtil.toIntOrZero, which can receive null
                    // when parsing failed.
                    message.arg1 = RequestUtil.toIntOrZero(errorCode);
                    message.arg2 = this.requestId;
                    message.obj = errorMsg;
                    this.handler.sendMessage(message);
                }
            }
        }
        catch (ClientProtocolException e) {
            // A fresh Message is built because the one from the try block is out of scope here.
            Message message = new Message();
            message.what = 629;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
        catch (IOException e) {
            Message message = new Message();
            message.what = 630;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
