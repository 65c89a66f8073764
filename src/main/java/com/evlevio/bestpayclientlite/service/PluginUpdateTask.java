/*
 * Posts to a URL given by the caller and reports through one Message. It builds that Message first
 * and sends it after the try, so the success path and both caught exception paths all send it.
 * Codes: 9052701 with the raw reply text in obj, 9052702 for a null reply, 9052704 for a protocol
 * error and 9052703 for an I/O error.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public final class PluginUpdateTask implements Runnable {
    private Context context;
    private Handler handler;
    private List params;
    /**
     * Supplied by the caller instead of fixed, unlike the other request tasks.
     */
    private String url;

    public PluginUpdateTask(Context context, Handler handler, List params, String url) {
        super();
        this.context = context;
        this.handler = handler;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            String response = RequestSender.sendRequest(this.url, this.params, this.context);
            // Parameters and reply are printed to standard output on each run.
            System.out.println(" 插件检测更新的 mParams = " + this.params);
            System.out.println(" 插件检测更新的 response = " + response);
            if(response != null) {
                message.what = 9052701;
                // The reply is passed on unparsed, so the receiver reads it itself.
                message.obj = response;
            }
            else {
                message.what = 9052702;
            }
        }
        catch (ClientProtocolException e) {
            message.what = 9052704;
            e.printStackTrace();
        }
        catch (IOException e) {
            message.what = 9052703;
            e.printStackTrace();
        }

        // Only the catch blocks and the if/else above set what, so one send covers all of these
        // outcomes.
        this.handler.sendMessage(message);
    }
}
