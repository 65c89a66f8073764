/*
 * Sends one POST from the running thread and reports to a Handler with one Message. A null reply
 * gives 109, a protocol exception 108 and an I/O exception 107, the same codes LoginRequestTask
 * uses. A parsed reply gives 621 for ERRORCODE "000000" or 622 otherwise.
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

public final class ServerRequestTask implements Runnable {
    private Context context;
    private Handler handler;
    private List params;

    public ServerRequestTask(Context context, Handler handler, List params) {
        super();
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        String url = "https://client.payment.example/MEPF_INF2/httppost";
        try {
            // A null return is treated apart from exceptions and sends 109.
            String response = RequestSender.sendRequest(url, this.params, this.context);
            Message message = new Message();
            if(response == null) {
                message.what = 109;
                this.handler.sendMessage(message);
            }
            else {
                String errorCode = null;
                String errorMsg = null;
                // Unparseable JSON or a missing ERRORCODE leaves errorCode null, so 622 is sent. A
                // missing ERRORMSG alone leaves only errorMsg null.
                try {
                    JSONObject json = new JSONObject(response);
                    errorCode = json.getString("ERRORCODE");
                    errorMsg = json.getString("ERRORMSG");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if("000000".equals(errorCode)) {
                    // The success message carries only its code.
                    message.what = 621;
                    this.handler.sendMessage(message);
                }
                else {
                    message.what = 622;
                    // arg1 is errorCode converted by RequestUtil.toIntOrZero, possibly from null.
                    // obj is the server's message text.
                    message.arg1 = RequestUtil.toIntOrZero(errorCode);
                    message.obj = errorMsg;
                    this.handler.sendMessage(message);
                }
            }
        }
        catch (ClientProtocolException e) {
            // A new Message is built here because the try block's message is out of scope. Neither
            // failure message carries exception details.
            Message message = new Message();
            message.what = 108;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
        catch (IOException e) {
            Message message = new Message();
            message.what = 107;
            this.handler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
