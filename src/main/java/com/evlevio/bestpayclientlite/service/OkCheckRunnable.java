/*
 * Sends a request with no parameters to a caller-given URL and tells a Handler whether the reply
 * is exactly "OK": 688 if so, 689 for any other text, 695 for no reply, and 696 or 697 for
 * protocol or I/O errors.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class OkCheckRunnable implements Runnable {
    private Handler handler;
    private Context context;
    private String url;

    public OkCheckRunnable(Context context, Handler handler, String url) {
        this.context = context;
        this.handler = handler;
        this.url = url;
    }

    public void run() {
        try {
            List params = new ArrayList();
            String response = RequestSender.sendRequest(url, params, context);

            Message msg = new Message();

            if (response == null) {
                msg.what = 695;
                handler.sendMessage(msg);
            } else {
                // The match is exact and case-sensitive with no trimming, so "ok", or "OK"
                // followed by a newline, gives 689.
                if ("OK".equals(response)) {
                    msg.what = 688;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 689;
                    handler.sendMessage(msg);
                }
            }
        } catch (ClientProtocolException e) {
            // Codes 695 to 697 are the same as in TrueCheckRunnable, so a handler serving both
            // cannot tell them apart by what alone.
            Message msg = new Message();
            msg.what = 696;
            handler.sendMessage(msg);
            e.printStackTrace();
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 697;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
