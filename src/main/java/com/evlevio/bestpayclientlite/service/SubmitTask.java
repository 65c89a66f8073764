/*
 * Submits a request in one BestPayRequest.send and reports to a Handler, judging success by the
 * response's ERRORCODE. Codes: 109 for a null response, 621 for success with no payload, and 622
 * for a server error. 108 marks a ClientProtocolException and 107 any other IOException.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitTask implements Runnable {

    private static final String ERROR_CODE = "ERRORCODE";

    private static final String ERROR_MSG = "ERRORMSG";

    /**
     * Endpoint shared with the other request tasks.
     */
    private static final String CLIENT_URL = "https://pay-client.example:8091/MEPF_INF2/httppost";

    private Context context;

    private Handler handler;

    private List params;

    public SubmitTask(Context context, Handler handler, List params) {
        this.context = context;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public final void run() {

        try {
            String strResult = BestPayRequest.send(CLIENT_URL, params, context);
            Message message = new Message();
            if (strResult == null) {
                message.what = 109;
                handler.sendMessage(message);

            } else {
                // Both stay null when the text isn't JSON or lacks ERRORCODE, since getString
                // throws before ERRORMSG is read. Only the exact string 000000 counts as success,
                // so those cases go to 622.
                String errorCode = null;
                String errorMsg = null;
                try {
                    JSONObject json = new JSONObject(strResult);
                    errorCode = json.getString(ERROR_CODE);
                    errorMsg = json.getString(ERROR_MSG);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("000000".equals(errorCode)) {
                    message.what = 621;
                    handler.sendMessage(message);
                } else {
                    // arg1 holds Util.getErrorCode's mapping of the code; obj holds ERRORMSG
                    // alone, without the code appended.
                    message.what = 622;
                    message.arg1 = Util.getErrorCode(errorCode);
                    message.obj = errorMsg;
                    handler.sendMessage(message);
                }
            }

        } catch (ClientProtocolException e) {
            Message message = new Message();
            message.what = 108;
            handler.sendMessage(message);
            e.printStackTrace();
        } catch (IOException e) {
            Message message = new Message();
            message.what = 107;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

}
