/*
 * Submits a payment request in one BestPayRequest.send and reports the result to a Handler. The
 * response's ERRORCODE and ERRORMSG decide between success and failure. Codes: 8282104 for a null
 * response, 8282101 for success with the raw response text in obj, and 8282102 for a server error.
 * 8282103 marks a ClientProtocolException and 8282105 any other IOException.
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

public final class PaymentSubmitTask implements Runnable {

	private static final String ERROR_CODE = "ERRORCODE";

    private static final String ERROR_MSG = "ERRORMSG";

    /**
     * Endpoint shared with the other request tasks.
     */
    private static final String CLIENT_URL = "https://pay-client.example:8091/MEPF_INF2/httppost";

    private Handler handler;

    private List params;

    private Context context;

    public PaymentSubmitTask(Handler handler, List params, Context context) {
        this.handler = handler;
        this.params = params;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            String strResult = BestPayRequest.send(CLIENT_URL, params, context);
            Message message = new Message();
            if (strResult == null) {
                message.what = 8282104;
                handler.sendMessage(message);

            } else {
                // Both start null. If the text isn't JSON or lacks ERRORCODE, getString throws
                // before ERRORMSG is read and both stay null. Only the exact string 000000 counts
                // as success, so those cases take the failure branch.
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
                    message.what = 8282101;
                    message.obj = strResult;
                    handler.sendMessage(message);
                } else {
                    // arg1 carries Util.getErrorCode's mapping of the code and obj carries the
                    // message followed by the code, e.g. ERRORMSG "x" with ERRORCODE "12" gives
                    // "x(12)".
                    message.what = 8282102;
                    message.arg1 = Util.getErrorCode(errorCode);
                    message.obj = errorMsg + "(" + errorCode + ")";
                    handler.sendMessage(message);
                }
            }

        } catch (ClientProtocolException e) {
            Message message = new Message();
            message.what = 8282103;
            handler.sendMessage(message);
            e.printStackTrace();
        } catch (IOException e) {
            Message message = new Message();
            message.what = 8282105;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }
}
