/*
 * Sends one order-related POST and reports the outcome to a Handler as one Message. A null reply
 * gives 8282104, a protocol exception 8282103 and an I/O exception 8282105. A parsed reply gives
 * 8282101 or 8282102. On success the full reply text is passed on so the receiver can read any
 * field. On failure the text combines message and code.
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

public final class OrderRequestTask implements Runnable {
    private Context context;
    private Handler handler;
    private List params;

    public OrderRequestTask(Handler handler, List params, Context context) {
        super();
        this.handler = handler;
        this.params = params;
        this.context = context;
    }

    @Override
    public void run() {
        String url = "https://client.payment.example/MEPF_INF2/httppost";
        try {
            // A null return is handled apart from thrown exceptions.
            String response = RequestSender.sendRequest(url, this.params, this.context);
            Message message = new Message();
            if(response == null) {
                message.what = 8282104;
                this.handler.sendMessage(message);
            }
            else {
                String errorCode = null;
                String errorMsg = null;
                // If parsing fails, both values stay null and the failure branch below is taken.
                try {
                    JSONObject json = new JSONObject(response);
                    errorCode = json.getString("ERRORCODE");
                    errorMsg = json.getString("ERRORMSG");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if("000000".equals(errorCode)) {
                    message.what = 8282101;
                    // The raw JSON string travels in obj, not a Bundle, so the receiver parses it
                    // again.
                    message.obj = response;
                    this.handler.sendMessage(message);
                }
                else {
                    message.what = 8282102;
                    message.arg1 = RequestUtil.toIntOrZero(errorCode);
                    // For example, ERRORMSG "bad sign" with ERRORCODE "100001" gives "bad
                    // sign(100001)". When parsing failed, both parts are null and the text becomes
                    // "null(null)".
                    message.obj = String.valueOf(errorMsg) + "(" + errorCode + ")";
                    this.handler.sendMessage(message);
                }
            }
        }
        catch (ClientProtocolException e) {
            Message message = new Message();
            // 8282103 marks protocol errors and 8282105 I/O errors. Neither message carries the
            // exception text.
            message.what = 8282103;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
        catch (IOException e) {
            Message message = new Message();
            message.what = 8282105;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
